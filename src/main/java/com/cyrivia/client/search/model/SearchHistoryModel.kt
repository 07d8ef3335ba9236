/*
 * Plain row model for the history table. id stays 0 until a row is read back by queryAll.
 */
package com.cyrivia.client.search.model

import androidx.annotation.Keep

/** One searched keyword, kept in table tab_search_history; newest first by [timestamp]. */
@Keep
class SearchHistoryModel {
    var id: Int = 0

    /** When the search ran, in milliseconds. */
    var timestamp: Long = 0L

    var content: String? = null
}
