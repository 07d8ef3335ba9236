package m;

/**
 * An Rx Function (a map step).
 */
public interface Subscriber<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
}
