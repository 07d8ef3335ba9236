package rx;

/**
 * An Rx Predicate (a filter step).
 */
public interface RxPredicate<T> extends io.reactivex.rxjava3.functions.Predicate<T> {
}
