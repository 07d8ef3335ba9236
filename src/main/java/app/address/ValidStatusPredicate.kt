/*
 * Accepts an editor action event only when its action id is the keyboard's search action, and
 * rejects every other action id.
 */
package app.address

import android.view.inputmethod.EditorInfo
import ui.editaction.TextViewEditorActionEvent as EditorActionEvent

object ValidStatusPredicate : (EditorActionEvent) -> Boolean {
    override fun invoke(event: EditorActionEvent): Boolean {
        return event.actionId == EditorInfo.IME_ACTION_SEARCH
    }
}
