package futures;

/**
 * An async step of a future chain: returns the future of its result.
 */
public interface AsyncFunction<I, O> extends com.google.common.util.concurrent.AsyncFunction<I, O> {
}
