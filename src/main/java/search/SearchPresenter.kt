/*
 * Wires search history storage and screen state. The view model builds a dao over a database
 * opened with the global app context, and the presenter holds the paging state and a subject that
 * signals changes to the history.
 */
package search

import com.cyrivia.base.AppGlobals
import com.cyrivia.client.search.model.SearchHistoryDao
import com.cyrivia.client.search.model.SearchHistoryDatabase
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.subjects.PublishSubject

/** Where the search history comes from: its dao over the app's history database. */
class SearchHistoryRepository(val dao: SearchHistoryDao)

/** Keeps the search history repository for the search screen. */
class SearchHistoryViewModel : ViewModel() {
    val repository = SearchHistoryRepository(SearchHistoryDao(SearchHistoryDatabase(AppGlobals.context)))
}

/**
 * State of the search screen: the keyword and page of the current results, the history, and
 * [historyUpdates], which fires after a keyword is saved so the history list reloads.
 */
class SearchPresenter(val viewModel: SearchHistoryViewModel) {
    var keyword: String = ""
    /**
     * Starts at 1; SearchResultCallback increments it after each page arrives.
     */
    var page: Int = 1
    /**
     * A PublishSubject keeps no value, so a subscriber sees only the updates made after it
     * subscribed.
     */
    val historyUpdates: PublishSubject<Unit> = PublishSubject.create()
}
