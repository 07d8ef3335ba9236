/*
 * Reduces an open database to its schema version and raw SQL execution.
 */
package sqlite;

/**
 * An open database (the role of SupportSQLiteDatabase).
 */
public interface Connection {
    int getVersion();

    void execSQL(String sql);
}
