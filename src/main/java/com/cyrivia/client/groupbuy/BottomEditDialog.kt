/*
 * Builds its view in code during onCreate: a white horizontal row with a weighted phone field and
 * an orange confirm text, pinned to the bottom of the window at full width. A confirm tap reads
 * the field and passes the text to the callback stored beforehand.
 */
package com.cyrivia.client.groupbuy

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.display.DisplayUtils

/**
 * Bottom dialog with one input line (a phone number) and a confirm button; the confirm button hands
 * the typed text to the listener given to [setOnClickListener], which also closes the dialog.
 */
class BottomEditDialog(context: Context) : Dialog(context) {

    /**
     * Null until setOnClickListener is called, so a confirm tap before that does nothing.
     */
    private var listener: ((String) -> Unit)? = null

    fun setOnClickListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = DisplayUtils.dpToPx(16f)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.HORIZONTAL
        root.gravity = Gravity.CENTER_VERTICAL
        root.setBackgroundColor(Color.WHITE)
        root.setPadding(padding, padding, padding, padding)
        val input = EditText(context)
        input.hint = "请输入手机号码"
        input.inputType = InputType.TYPE_CLASS_PHONE
        // Width 0 with weight 1 lets the field take all the width the confirm text leaves.
        root.addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val confirm = TextView(context)
        confirm.text = "确定"
        confirm.textSize = 15f
        confirm.setTextColor(Color.parseColor("#EE761C"))
        confirm.setPadding(padding, 0, 0, 0)
        // The text is read at tap time, so the listener gets whatever is typed, possibly empty;
        // this dialog never dismisses itself here.
        confirm.setOnClickListener { listener?.invoke(input.text.toString()) }
        root.addView(confirm)
        setContentView(root)
        window?.run {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // A tap outside the window also closes it, without calling the listener.
        setCanceledOnTouchOutside(true)
    }
}
