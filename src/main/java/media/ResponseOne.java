/*
 * Gives access to a file path for results that refer to a file.
 */
package media;

/**
 * A result that points at a file.
 */
public interface ResponseOne {
    String getPath();
}
