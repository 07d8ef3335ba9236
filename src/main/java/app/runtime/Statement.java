/*
 * Thin adapter that forwards each bind and the insert to a SQLiteStatement, so the writers can use
 * it as a SqlStatement.
 */
package app.runtime;

import android.database.sqlite.SQLiteStatement;

import sqlite.SqlStatement;

/**
 * A compiled SQL statement of a {@link RoomDatabase}; bind indexes are 1-based.
 */
public final class Statement implements SqlStatement {
    public final SQLiteStatement delegate;

    public Statement(SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    @Override
    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        // SQLiteStatement rejects a null string with an exception, so a null value must go through
        // bindNull.
        delegate.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        // The same null rule as in bindString holds for blobs.
        delegate.bindBlob(index, value);
    }

    /** Runs the INSERT and returns the new row id, or -1 when nothing was inserted. */
    public long executeInsert() {
        return delegate.executeInsert();
    }
}
