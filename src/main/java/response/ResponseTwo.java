/*
 * Same shape as ResponseOne: unwrap returns the single payload.
 */
package response;

/**
 * A response that carries one payload (the second response form).
 */
public interface ResponseTwo<T> {
    T unwrap();
}
