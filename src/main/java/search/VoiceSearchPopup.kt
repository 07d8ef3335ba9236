/*
 * A bottom dialog shown while the user speaks. show makes it the shared current popup that
 * recognition callbacks reach; finish and fail close it and clear current if it still points here.
 * Two flags record whether the user stopped listening or cancelled, and they decide whether
 * listener.dismiss and listener.start run.
 */
package search

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.search.SearchActivity

/**
 * The "listening" popup of voice search. Its button ("说完了") stops listening; when the
 * recogniser's final text arrives ([finish]) the popup closes and the search runs. Closing it
 * otherwise stops listening without searching.
 */
class VoiceSearchPopup(private val activity: SearchActivity) {
    var listener: VoicePopupController? = null

    private val dialog = Dialog(activity)
    private val textView: TextView
    private var stopped = false
    private var cancelled = false

    init {
        dialog.setContentView(R.layout.dialog_voice_search)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.BOTTOM)
        textView = dialog.findViewById(R.id.voice_text)
        dialog.findViewById<TextView>(R.id.voice_done).setOnClickListener {
            stopped = true
            // Disabling the button stops a second tap from calling dismiss again.
            it.isEnabled = false
            listener?.dismiss()
        }
        dialog.setOnCancelListener {
            cancelled = true
            // A cancel after the button was tapped skips dismiss, because listening has already
            // stopped.
            if (!stopped) listener?.dismiss()
        }
    }

    fun show() {
        current = this
        dialog.show()
    }

    /** Shows the text heard so far. */
    fun showText(text: String) {
        textView.text = text
    }

    /** The final text has arrived: closes the popup and, unless it was cancelled, searches. */
    fun finish() {
        // The identity check leaves a newer popup registered if one has been shown since.
        if (current === this) current = null
        if (dialog.isShowing) dialog.dismiss()
        // Once cancelled, a late final result only closes the popup: back pressed, then text
        // arrives, and no search runs.
        if (!cancelled) listener?.start()
    }

    /** Nothing was heard: closes the popup without searching. */
    fun fail() {
        if (current === this) current = null
        if (dialog.isShowing) dialog.dismiss()
    }

    companion object {
        /** The popup on screen, which recognition results go to. */
        var current: VoiceSearchPopup? = null
    }
}
