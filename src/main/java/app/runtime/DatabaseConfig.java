/*
 * Holds the settings a database is opened with: context, name, helper factory, migration
 * container, schema version, the query and transaction executors, and the type converters. All of
 * them are fixed at construction.
 */
package app.runtime;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import sqlite.OpenHelper;

public class DatabaseConfig {
    public final OpenHelper.Factory callback;

    public final Context context;

    public final String name;

    public final RoomDatabase.MigrationContainer migrationContainer;

    public final int version;

    public final Executor queryExecutor;

    public final Executor transactionExecutor;

    public final List<Object> typeConverters;

    /**
     * Reports a migration as needed for any pair of versions, equal ones included, because it
     * ignores both arguments.
     */
    public boolean isMigrationRequired(int fromVersion, int toVersion) {
        return true;
    }

    @SuppressLint("LambdaLast")
    public DatabaseConfig(Context context, String name, OpenHelper.Factory callback,
                          RoomDatabase.MigrationContainer migrationContainer,
                          List migrations,
                          boolean requireMigration,
                          int version,
                          Executor queryExecutor,
                          Executor transactionExecutor,
                          boolean queryInMemory,
                          boolean useAppComponentsInProcess,
                          boolean allowMainThreadQueries,
                          Set migrationNotRequiredFrom,
                          String copyFromAssetPath,
                          File copyFromFile,
                          Callable inputStreamCallable,
                          List typeConverters) {
        this.callback = callback;
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.version = version;

        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        // A null converter list becomes an immutable empty list. Readers can then iterate
        // typeConverters without a null check, but must not add to it.
        this.typeConverters = typeConverters == null ? Collections.emptyList() : typeConverters;
    }
}
