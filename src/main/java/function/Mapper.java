/*
 * A single-method callback that takes and returns untyped Object values, so callers must cast.
 */
package function;

/**
 * Maps a database value (a connection or a compiled statement) to a result.
 */
public interface Mapper {
    Object executeStatement(Object obj);
}
