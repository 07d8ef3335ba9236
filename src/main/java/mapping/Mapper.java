package mapping;

/**
 * An Rx Function (map/flatMap step).
 */
public interface Mapper<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
}
