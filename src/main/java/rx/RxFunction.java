package rx;

/**
 * An Rx Function (a map step).
 */
public interface RxFunction<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
}
