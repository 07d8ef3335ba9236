/*
 * Wires the comment input area of the feed detail activity and holds the state that the click
 * listeners and post callbacks share: the root view, the view model with the current feed, and the
 * reply target. A keyboard observer toggles an input mask, hiding it while the keyboard is up and
 * showing it when the keyboard goes away; tapping the mask closes the keyboard. The init block
 * looks up views at once, so construct this only after the activity's layout is set, and call
 * onDestroy to remove the layout listener it adds.
 */
package app.listener3

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.ui.KeyboardObserver
import com.cyrivia.client.R
import com.cyrivia.client.surf.FeedComment
import com.cyrivia.client.surf.FeedDetailActivity

class FeedCommentController(val activity: FeedDetailActivity){
    val rootView: View = activity.findViewById(R.id.root_view)
    val viewModel: FeedDetailViewModel = ViewModelProvider(activity).get(FeedDetailViewModel::class.java)
    val keyboardWatcher = KeyboardObserver(activity)
    /**
     * When non-null, the next publish is sent as a reply to this comment; ReplyPostCallback resets
     * it to null after success.
     */
    var replyTarget: FeedComment?=null

    /**
     * The view holding the comment input; the same as [rootView].
     */
    val containerView: View
        get() = rootView

    init {
        keyboardWatcher.listener = object : KeyboardObserver.KeyboardListener {
            override fun onKeyboardShown(height: Int) {
                rootView.findViewById<View>(R.id.input_mask).visibility =
                    View.GONE
            }

            override fun onKeyboardHidden(height: Int) {
                rootView.findViewById<View>(R.id.input_mask).visibility = View.VISIBLE
            }
        }
        // The observer sees layout changes only once its listener is registered on the decor
        // view's tree; onDestroy must remove this same listener object.
        keyboardWatcher.decorView.viewTreeObserver
            .addOnGlobalLayoutListener(keyboardWatcher.layoutListener)

        // Tapping the mask while the keyboard is hidden runs the close path.
        rootView.findViewById<View>(R.id.input_mask).setOnClickListener(
            CommentClickListener(this, CommentClickListener.KIND_CLOSE)
        )
        rootView.findViewById<TextView>(R.id.feed_comment_publish).setOnClickListener(
            CommentClickListener(this, CommentClickListener.KIND_PUBLISH))
    }

    /**
     * Stops the keyboard watch when the screen is destroyed.
     */
    fun onDestroy() {
        keyboardWatcher.decorView.viewTreeObserver
            .removeOnGlobalLayoutListener(keyboardWatcher.layoutListener)
    }
}
