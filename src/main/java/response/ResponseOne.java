/*
 * A generic response contract where unwrap returns its single payload.
 */
package response;

/**
 * A response that carries one payload.
 */
public interface ResponseOne<T> {
    T unwrap();
}
