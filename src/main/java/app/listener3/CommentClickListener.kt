/*
 * Handles taps on the feed detail comment bar, with one listener class serving two buttons chosen
 * by the kind passed in. The close kind hides the tapped view and the soft keyboard. The publish
 * kind reads the input text and posts it through the feed API: as a reply when the controller
 * holds a reply target, and as a top-level comment otherwise. The request runs on the IO
 * scheduler, delivers on the main thread, is tied to the activity through bindToLifecycle, and its
 * result goes to ReplyPostCallback or CommentPostCallback.
 */
package app.listener3

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.network.ApiManager
import com.cyrivia.client.R
import mivara.bindToLifecycle
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class CommentClickListener(private val owner: FeedCommentController, private val kind: Int) : View.OnClickListener{
    override fun onClick(v: View) {
        // Any kind other than KIND_CLOSE is treated as publish, not only KIND_PUBLISH.
        when(kind){
            KIND_CLOSE->{
                v.visibility=View.GONE
                val input = owner.rootView.findViewById<EditText>(R.id.feed_comment_input)
                val manager = owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden using the input field's window token.
                manager.hideSoftInputFromWindow(input.windowToken, 0)
            }
            else->{
                val content = owner.rootView.findViewById<EditText>(R.id.feed_comment_input).editableText.toString()
                // Empty or whitespace-only text sends nothing and leaves the input as it is.
                if (!content.isBlank()) {
                    val replyTarget = owner.replyTarget
                    // A set replyTarget makes this a reply, and ReplyPostCallback clears it
                    // once the reply is posted.
                    if (replyTarget != null) {
                        val feed = owner.viewModel.feed
                        ApiManager.feedApi.postAppraisal(feed.id, replyTarget.id, content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).bindToLifecycle(owner.activity).subscribe(ReplyPostCallback(owner, owner.activity))
                    }else{
                        val feed = owner.viewModel.feed
                        // Parent id 0 marks a top-level comment rather than a reply.
                        ApiManager.feedApi.postAppraisal(feed.id, 0, content)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .bindToLifecycle(owner.activity)
                            .subscribe(CommentPostCallback(owner, owner.activity))
                    }
                }
            }
        }
    }

    /**
     * FeedCommentController wires KIND_CLOSE to the input mask and KIND_PUBLISH to the publish
     * button.
     */
    companion object{
        const val KIND_CLOSE = 0
        const val KIND_PUBLISH = 1
    }
}
