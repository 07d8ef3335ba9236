/*
 * Shows a dialog that tags one browse log, identified by logId. It lists the tags fetched from
 * getVisitTags and lets the user pick one or type a custom one. The mark button is enabled only
 * while selectedTag is non-blank. selectedTag and selectedTagView are the shared selection state,
 * written by onTagSelected, the text watcher and the click listeners. The add-tag and mark buttons
 * get TagInputClickListener with modes 0 and 1. MarkTagSaveCallback later emits logId on
 * markedLogIds once a save succeeds.
 */
package app.survey

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.address.MultiClickListener
import app.display.DisplayUtils
import app.network.ApiManager
import com.google.android.flexbox.FlexboxLayout
import app.view.ViewLifecycle
import com.cyrivia.client.R

class MarkTagDialog(context: Context, @JvmField val logId: Long) : Dialog(context) {
    /**
     * This is the window's decor view, available from construction. Every view lookup goes through
     * it, so methods that find views need onCreate to have run setContentView first.
     */
    val containerView: View = window!!.decorView
    /** [containerView] under the names the click listeners and tag consumer read. */
    @JvmField val rootView: View = containerView
    @JvmField val contentView: View = containerView
    /**
     * A null or blank value keeps the mark button disabled.
     */
    @JvmField var selectedTag: String? = null
    /**
     * This is the chip currently shown as selected; typing a custom tag deselects it.
     */
    @JvmField var selectedTagView: TextView? = null

    companion object {
        /**
         * The listeners and the tag consumers are built with this value or this value plus 1, so
         * they get mode 0 or 1.
         */
        const val DEFAULT_MODE = 0
    }

    /**
     * Records the tag and sets the mark button's state. Null, empty or whitespace-only text such
     * as "  " greys it and disables it; any other text turns it orange and enables it.
     */
    fun onTagSelected(tag: String?) {
        selectedTag = tag
        if (tag.isNullOrBlank()) {
            containerView.findViewById<TextView>(R.id.user_browse_log_mark)
                .setTextColor(Color.parseColor("#C6C6C6"))
            containerView.findViewById<TextView>(R.id.user_browse_log_mark).isEnabled = false
        } else {
            containerView.findViewById<TextView>(R.id.user_browse_log_mark)
                .setTextColor(Color.parseColor("#ee761c"))
            containerView.findViewById<TextView>(R.id.user_browse_log_mark).isEnabled = true
        }
    }

    /**
     * A PublishSubject does not replay, so only subscribers present when a save succeeds receive
     * that logId.
     */
    @JvmField val markedLogIds: io.reactivex.rxjava3.subjects.PublishSubject<Long> = io.reactivex.rxjava3.subjects.PublishSubject.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_mark_tag)
        // Gives the window a transparent background, full width and wrapped height. The changed
        // attributes are assigned back so they take effect.
        window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            with(window.attributes) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.attributes = this
            }
        }
        // The add-tag button follows the input: empty text greys and disables it, and any text
        // enables it.
        containerView.findViewById<EditText>(R.id.user_browse_log_custom_tag).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    containerView.findViewById<TextView>(R.id.user_browse_log_add_tag)
                        .setTextColor(Color.parseColor("#C6C6C6"))
                    containerView.findViewById<TextView>(R.id.user_browse_log_add_tag).isEnabled =
                        false
                } else {
                    containerView.findViewById<TextView>(R.id.user_browse_log_add_tag)
                        .setTextColor(Color.parseColor("#EE761C"))
                    containerView.findViewById<TextView>(R.id.user_browse_log_add_tag).isEnabled =
                        true
                    // Typing a custom tag drops any selected preset and clears selectedTag, so only
                    // one source of tag is active.
                    selectedTagView?.isSelected = false
                    // A blank tag also greys and disables the mark button until a chip is chosen.
                    onTagSelected("")
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        // Mode 0 goes to the add-tag button.
        containerView.findViewById<TextView>(R.id.user_browse_log_add_tag)
            .setOnClickListener(
                TagInputClickListener(
                    this,
                    DEFAULT_MODE
                )
            )
        // Mode 1 goes to the mark button.
        containerView.findViewById<TextView>(R.id.user_browse_log_mark).setOnClickListener(
            TagInputClickListener(
                this,
                DEFAULT_MODE + 1
            )
        )
        // In ConsumerSingleObserver the first consumer receives the tag list on success and the
        // second receives the error. So mode 0 handles the result and mode 1 handles the failure.
        // The request is passed through ViewLifecycle.bindToView with containerView before
        // subscribing.
        ViewLifecycle.bindToView(
            ApiManager
                .surveyApi
                .getVisitTags()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()),
            containerView
        ).subscribe(
            io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(
                VisitTagListConsumer(this, DEFAULT_MODE),
                VisitTagListConsumer(this, DEFAULT_MODE + 1)
            )
        )
    }

    /**
     * Adds the typed tag as a chip after the preset ones, styled like them, and selects it the way
     * a tap on a preset tag does (which also clears the input).
     */
    fun addCustomTag(tag: String) {
        val tagContainer = containerView.findViewById<FlexboxLayout>(R.id.user_browse_tag_container)
        val view = AppCompatTextView(tagContainer.context)
        view.setTextColor(ContextCompat.getColor(tagContainer.context, R.color.mark_tag_text))
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        view.setBackgroundResource(R.drawable.bg_mark_tag)
        // The padding is 2dp left and right and 1dp top and bottom, converted to pixels.
        view.setPadding(DisplayUtils.dpToPx(2f), DisplayUtils.dpToPx(1f), DisplayUtils.dpToPx(2f), DisplayUtils.dpToPx(1f))
        view.text = tag
        view.setOnClickListener(MultiClickListener(this, tag, view))
        tagContainer.addView(view)
        // This runs the listener attached above, so it must come after setOnClickListener; the
        // chip is already in the container when the click fires.
        view.performClick()
    }
}
