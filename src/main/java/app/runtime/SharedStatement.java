/*
 * Base for writers that reuse one compiled statement. lock starts false, and statement is
 * volatile, so a value set on one thread is seen by the others.
 */
package app.runtime;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One compiled statement kept for reuse by a {@link RoomDatabase} writer; {@link #lock} tells
 * whether a caller is using it.
 */
public abstract class SharedStatement {
    public final RoomDatabase database;
    public final AtomicBoolean lock = new AtomicBoolean(false);
    public volatile Statement statement;

    public SharedStatement(RoomDatabase database) {
        this.database = database;
    }
}
