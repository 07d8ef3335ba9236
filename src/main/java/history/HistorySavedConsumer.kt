/*
 * An Rx Consumer whose accept ignores the saved row id and pushes Unit into the presenter's
 * historyUpdates subject.
 */
package history

import io.reactivex.rxjava3.functions.Consumer
import search.SearchPresenter

/** Told that a keyword was saved (its row id); asks the search screen to reload its history. */
class HistorySavedConsumer(private val presenter: SearchPresenter) : Consumer<Long> {
    override fun accept(t: Long) {
        presenter.historyUpdates.onNext(Unit)
    }
}
