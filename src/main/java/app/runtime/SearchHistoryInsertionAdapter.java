/*
 * Writes a search history row with INSERT OR REPLACE and returns the insert result. It reuses one
 * compiled statement, kept in the inherited field, whenever no other call holds it.
 */
package app.runtime;

import com.cyrivia.client.search.model.SearchHistoryModel;


public abstract class SearchHistoryInsertionAdapter<T> extends SharedStatement {
    public SearchHistoryInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public final long insertAndReturnId(T entity) {
        database.assertNotMainThread();
        Statement stmt;
        // Reuse the shared statement when it is free, otherwise compile a fresh one.
        if (lock.compareAndSet(false, true)) {
            if (this.statement == null) {
                RoomDatabase db = database;
                db.assertNotMainThread();
                db.assertNotSuspendingTransaction();
                // Compiled once, on first use, and kept for later calls that win the lock.
                this.statement = db.openHelper.getConnection()
                        .compileStatement("INSERT OR REPLACE INTO `tab_search_history` (`id`,`timestamp`,`content`) VALUES (nullif(?, 0),?,?)");
            }
            stmt = this.statement;
        } else {
            // Another call holds the shared statement, so this call compiles its own, which is not
            // kept.
            RoomDatabase db = database;
            db.assertNotMainThread();
            db.assertNotSuspendingTransaction();
            stmt = db.openHelper.getConnection()
                    .compileStatement("INSERT OR REPLACE INTO `tab_search_history` (`id`,`timestamp`,`content`) VALUES (nullif(?, 0),?,?)");
        }
        try {
            SearchHistoryModel sm = (SearchHistoryModel) entity;
            // Placeholders are 1-based. nullif(?, 0) turns an id of 0 into NULL, so a model with
            // id 0 is written without an explicit id.
            stmt.bindLong(1, sm.getId());
            stmt.bindLong(2, sm.getTimestamp());
            if (sm.getContent() == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, sm.getContent());
            }
            return stmt.executeInsert();
        } finally {
            // Only the call that took the shared statement clears the lock. A call that used its
            // own statement leaves the lock set for the holder.
            if (stmt == this.statement) {
                lock.set(false);
            }
        }
    }
}
