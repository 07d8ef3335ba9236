package rx;

/**
 * An Rx Consumer (an onError or onNext callback).
 */
public interface ErrorConsumer<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
}
