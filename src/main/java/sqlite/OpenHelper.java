/*
 * Creates a named database helper through Factory.create and hands out its Connection. Unlike
 * Closeable, its close throws no checked IOException.
 */
package sqlite;

import java.io.Closeable;

/**
 * Opens and names a database (the role of SupportSQLiteOpenHelper).
 */
public interface OpenHelper extends Closeable {
    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);

    Connection getConnection();

    @Override
    void close();

    /** Creates the helper of a named database. */
    interface Factory {
        OpenHelper create(android.content.Context context, String name);
    }
}
