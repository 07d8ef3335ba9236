/*
 * Wraps another OpenHelper. The database name and the write-ahead logging switch pass straight to
 * the delegate, and getOpenHelper hands the delegate out. getConnection and close throw instead of
 * acting.
 */
package app.runtime;

import java.util.ArrayList;
import java.util.Objects;

import sqlite.Connection;
import sqlite.OpenHelper;
import sqlite.Statement;

public final class DelegatingDatabase implements OpenHelper, OpenHelperProvider {

    /**
     * Must be set before getDatabaseName or setWriteAheadLoggingEnabled is called, since both
     * dereference it.
     */
    public OpenHelper delegate;
    public DelegatingDatabase.EmptyStatement statement;

    @Override
    public Connection getConnection() {
        Objects.requireNonNull(statement);
        // Always throws.
        throw null;
    }

    @Override
    public OpenHelper getOpenHelper() {
        return delegate;
    }

    @Override
    public void close() {
        // Always throws.
        throw null;
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    /**
     * Pairs a SQL text with its bind arguments; queryText returns only the text.
     */
    public static class QueryArgs implements Statement {
        public String key;
        public ArrayList<Object> bindArgs;

        @Override
        public String queryText() {
            return key;
        }
    }

    /**
     * A Connection whose getVersion and execSQL calls both throw UnsupportedOperationException.
     */
    public static final class EmptyStatement implements Connection {
        @Override
        public int getVersion() {
            throw new UnsupportedOperationException("no database is open");
        }

        @Override
        public void execSQL(String sql) {
            throw new UnsupportedOperationException("no database is open");
        }
    }
}
