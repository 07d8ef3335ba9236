/*
 * Turns a text view's editor actions, such as the keyboard's done or send key, into an RxJava
 * Observable. Subscribing installs a listener on the view and replaces any listener set before.
 * Disposing removes it on the main thread. Only actions the handled predicate accepts are emitted
 * and reported as consumed; others fall through to the view's default handling.
 */
package ui.editaction

import android.view.KeyEvent
import android.widget.TextView
import mivara.ObservableSupport
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

class TextViewEditorActionObservable(
    private val view: TextView,
    private val handled: (TextViewEditorActionEvent) -> Boolean
) : Observable<TextViewEditorActionEvent>() {

    override fun subscribeActual(observer: Observer<in TextViewEditorActionEvent>) {
        if (!ObservableSupport.isSubscribable(observer)) return

        val listener = EditorActionListener(view, observer, handled)
        // The observer gets its disposable before the listener is installed, so it can dispose
        // before any event arrives.
        observer.onSubscribe(listener)
        view.setOnEditorActionListener(listener)
    }

    class EditorActionListener(
        private val view: TextView,
        private val observer: Observer<in TextViewEditorActionEvent>,
        private val handled: (TextViewEditorActionEvent) -> Boolean
    ) : MainThreadDisposable(), TextView.OnEditorActionListener {

        override fun onDispose() {
            // MainThreadDisposable runs this on the main thread, where the view may be touched.
            view.setOnEditorActionListener(null)
        }

        override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
            val actionEvent = TextViewEditorActionEvent(view, actionId, event)
            try {
                // Once disposed, actions are ignored and reported as not handled.
                if (!isDisposed && handled(actionEvent)) {
                    observer.onNext(actionEvent)
                    return true
                }
            } catch (e: Exception) {
                observer.onError(e)
                dispose()
            }
            return false
        }
    }
}
