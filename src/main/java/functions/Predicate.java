package functions;

/**
 * An Rx Predicate (a filter step).
 */
public interface Predicate<T> extends io.reactivex.rxjava3.functions.Predicate<T> {
}
