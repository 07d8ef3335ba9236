/*
 * One editor action from a text view; keyEvent is null when the action came without a key event.
 */
package ui.editaction

import android.view.KeyEvent
import android.widget.TextView

data class TextViewEditorActionEvent(
    val view: TextView,
    val actionId: Int,
    val keyEvent: KeyEvent?
)
