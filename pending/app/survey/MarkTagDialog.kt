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
import app.network.ApiManager
import com.cyrivia.client.R

/**
 * Lets the user either type a custom tag or pick a preset one for the log with logId, then save
 * it.
 */
class MarkTagDialog(context: Context, val logId: Long) : Dialog(context) {
    /**
     * Taken from the window, so views are found only after setContentView has run in onCreate.
     */
    val containerView: View = window!!.decorView
    var currentTag: String? = null
    var markView: TextView? = null

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Stores the chosen tag and enables the mark button only for a non-blank tag, greying it out
     * otherwise.
     */
    fun updateMarkButton(tag: String?) {
        currentTag = tag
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
     * Emits logId after a successful save so the caller can react to that log being marked.
     */
    val resultSubject = td.b_2<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_mark_tag)
        window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            // Full width and content height; the attributes must be set back for the change to
            // apply.
            with(window.attributes) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.attributes = this
            }
        }
        containerView.findViewById<EditText>(R.id.user_browse_log_custom_tag).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Add-tag button is greyed and disabled while the custom tag field is empty.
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
                    // Typing a custom tag drops any selected preset and clears currentTag, so only
                    // one source of tag is active.
                    markView?.isSelected = false
                    updateMarkButton("")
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
        containerView.findViewById<TextView>(R.id.user_browse_log_add_tag)
            .setOnClickListener(
                TagClickListener(
                    this,
                    DEFAULT_MODE
                )
            )
        // Mode DEFAULT_MODE + 1 tells the shared listener this is the mark button, not the add-tag
        // button.
        containerView.findViewById<TextView>(R.id.user_browse_log_mark).setOnClickListener(
            TagClickListener(
                this,
                DEFAULT_MODE + 1
            )
        )
        // Loads the preset tags, bound to containerView, with separate handlers for the two modes.
        s6.g_2.b(
            ApiManager.instance
                .surveyApi
                .getVisitTags()
                .i(sd.a_2.b)
                .f(yc.b_2.a()),
            containerView
        ).a(
            fd.d_2(
                SettingRemindCreateCallback(this, DEFAULT_MODE),
                SettingRemindCreateCallback(this, DEFAULT_MODE + 1)
            )
        )
    }
}
