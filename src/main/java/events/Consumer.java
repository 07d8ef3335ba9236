package events;

/**
 * An Rx Consumer (an onNext or onError callback).
 */
public interface Consumer<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
}
