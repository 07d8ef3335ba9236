/*
 * Maps the callback names the search screen uses onto the observer classes that implement them.
 */
package search

/** The search screen's consumers under the names SearchActivity uses. */
typealias SearchConsumer = SearchObserver
typealias HotSearchCallback = HotSearchObserver
typealias SearchHistoryCallback = InAWordTokenObserver
