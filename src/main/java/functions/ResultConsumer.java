package functions;

/**
 * An Rx Consumer (an onNext callback).
 */
public interface ResultConsumer<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
}
