/*
 * Keeps local search history in SQLite. SearchHistoryDatabase creates the single table on first
 * open. SearchHistoryDao wraps each insert or read in Single.fromCallable, so nothing touches the
 * database until subscribe, and the work runs on whatever scheduler the caller subscribes on. Rows
 * are mapped to SearchHistoryModel by column name.
 */
package com.cyrivia.client.search.model

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.reactivex.rxjava3.core.Single

/** The search-history database (one table, tab_search_history). */
class SearchHistoryDatabase(context: Context) :
    SQLiteOpenHelper(context.applicationContext, NAME, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // IF NOT EXISTS keeps the create harmless if the table already exists. Because id is
        // AUTOINCREMENT, SQLite never reuses an id after a delete.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `tab_search_history` " +
                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `content` TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        const val NAME = "search_history.db"
        const val VERSION = 1
    }
}

/** Reads and writes the search history; each call runs on the thread that subscribes. */
class SearchHistoryDao(private val database: SearchHistoryDatabase) {

    /** Saves [model]; emits its new row id. */
    fun insert(model: SearchHistoryModel): Single<Long> = Single.fromCallable {
        val values = ContentValues()
        values.put("timestamp", model.timestamp)
        values.put("content", model.content)
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; that number
        // is what the Single emits.
        database.writableDatabase.insert(TABLE, null, values)
    }

    /** All saved searches, newest first. */
    fun queryAll(): Single<List<SearchHistoryModel>> = Single.fromCallable {
        val result = ArrayList<SearchHistoryModel>()
        // use closes the cursor even if mapping throws. An empty table gives an empty list.
        database.readableDatabase.rawQuery("SELECT * FROM tab_search_history ORDER BY timestamp DESC", null).use { cursor ->
            val idIndex = cursor.getColumnIndexOrThrow("id")
            val timestampIndex = cursor.getColumnIndexOrThrow("timestamp")
            val contentIndex = cursor.getColumnIndexOrThrow("content")
            while (cursor.moveToNext()) {
                val item = SearchHistoryModel()
                item.id = cursor.getInt(idIndex)
                item.timestamp = cursor.getLong(timestampIndex)
                // content is nullable both in the schema and in the model, so NULL is checked
                // explicitly before reading the string.
                item.content = if (cursor.isNull(contentIndex)) null else cursor.getString(contentIndex)
                result.add(item)
            }
        }
        result
    }

    /** Same as [queryAll]. */
    fun getAll(): Single<List<SearchHistoryModel>> = queryAll()

    companion object {
        private const val TABLE = "tab_search_history"
    }
}
