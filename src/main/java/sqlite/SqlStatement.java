/*
 * Binds one parameter per call by position, with one method per SQLite storage class: null,
 * integer, real, text and blob.
 */
package sqlite;

/**
 * A compiled statement; bind indexes are 1-based.
 */
public interface SqlStatement {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);
}
