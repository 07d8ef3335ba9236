package arch;

/**
 * An androidx.arch Function (a transform step of a future chain).
 */
public interface Subscriber<I, O> extends androidx.arch.core.util.Function<I, O> {
}
