/*
 * Wraps a SQLiteOpenHelper for the database writers. openHelper hands out Connection wrappers
 * around the writable database, Connection compiles Statement objects, and the two assert methods
 * guard each access. MigrationContainer is a separate lookup of migration objects keyed by start
 * and end version.
 */
package app.runtime;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A database opened through a {@link SQLiteOpenHelper}, with the thread checks its writers run
 * before touching it.
 */
public abstract class RoomDatabase {
    public final Helper openHelper;
    /** Set while a transaction is running on a coroutine-style (suspending) writer. */
    public final ThreadLocal<Integer> suspendingTransactionId = new ThreadLocal<>();

    protected RoomDatabase(SQLiteOpenHelper helper) {
        this.openHelper = new Helper(helper);
    }

    /** Throws when called on the main thread: queries may block the UI for a long time. */
    public void assertNotMainThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /** Throws when a suspending transaction is open but this thread is outside it. */
    public void assertNotSuspendingTransaction() {
        // Each call builds a connection wrapper, so the check itself may open or create the
        // database. SQLiteDatabase.inTransaction answers for the calling thread, so the check
        // fails on a thread where the id is set but no transaction of its own is open.
        if (!openHelper.getConnection().inTransaction() && suspendingTransactionId.get() != null) {
            throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
        }
    }

    /** Opens connections on the helper. */
    public static final class Helper {
        public final SQLiteOpenHelper delegate;

        public Helper(SQLiteOpenHelper delegate) {
            this.delegate = delegate;
        }

        public Connection getConnection() {
            // getWritableDatabase opens or creates the database on first use and may run the
            // helper's create or upgrade steps, so it can block. Every call builds a new wrapper
            // around the result.
            return new Connection(delegate.getWritableDatabase());
        }
    }

    /** An open, writable database. */
    public static final class Connection {
        public final SQLiteDatabase database;

        public Connection(SQLiteDatabase database) {
            this.database = database;
        }

        public Statement compileStatement(String sql) {
            return new Statement(database.compileStatement(sql));
        }

        public boolean inTransaction() {
            return database.inTransaction();
        }
    }

    /** Migrations by start version, then end version. */
    public static class MigrationContainer {
        public final HashMap<Integer, TreeMap<Integer, Object>> migrations = new HashMap<>();

        public void addMigration(int startVersion, int endVersion, Object migration) {
            // One start version may lead to several end versions, and adding the same pair again
            // replaces the earlier migration. After addMigration(1, 2, a) and addMigration(1, 3,
            // b), start 1 maps to {2=a, 3=b}, with ends in ascending order.
            TreeMap<Integer, Object> targetMap = migrations.get(startVersion);
            if (targetMap == null) {
                targetMap = new TreeMap<>();
                migrations.put(startVersion, targetMap);
            }
            targetMap.put(endVersion, migration);
        }

        public Map<Integer, TreeMap<Integer, Object>> getMigrations() {
            // The field itself is returned, so changes made by callers show up in the container.
            return migrations;
        }
    }
}
