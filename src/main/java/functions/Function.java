package functions;

/**
 * An Rx Function (a map step).
 */
public interface Function<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
}
