/*
 * Builds a scrollable column in code: a 48dp title and then one 44dp row per whole hour, inside a
 * bottom window 360dp tall. Each row's click keeps its own hour, reports it through the listener
 * and then dismisses the dialog.
 */
package com.cyrivia.client.groupbuy

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.display.DisplayUtils

/**
 * Bottom dialog listing the hours of a day at which the goods can be picked up (9:00 to 18:00);
 * the current choice [selectedHour] is highlighted, and a tap reports the hour to [listener] and
 * closes the dialog.
 */
class SelectTimeDialog(
    context: Context,
    private val selectedHour: Int,
    private val listener: OrderClickListener
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        val title = TextView(context)
        title.text = "选择自取时间"
        title.textSize = 16f
        title.setTextColor(Color.parseColor("#333333"))
        title.gravity = Gravity.CENTER
        list.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(48f)))
        // Ten rows, 9 to 18 inclusive; a selectedHour outside that range leaves every row grey.
        for (hour in 9..18) {
            val item = TextView(context)
            // Two-digit padding, so 9 shows as "09:00" and 18 as "18:00".
            item.text = String.format("%02d:00", hour)
            item.textSize = 15f
            item.gravity = Gravity.CENTER
            // Only the row equal to selectedHour turns orange, so at most one row is highlighted.
            item.setTextColor(Color.parseColor(if (hour == selectedHour) "#EE761C" else "#333333"))
            item.setOnClickListener {
                // The listener runs before dismiss, while the dialog is still showing.
                listener.onSelectedTime(hour)
                dismiss()
            }
            list.addView(item, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(44f)))
        }
        val scroll = ScrollView(context)
        scroll.addView(list)
        setContentView(scroll)
        window?.run {
            setGravity(Gravity.BOTTOM)
            // The height is fixed: the title plus ten rows need 48 + 440 = 488dp, so the column
            // scrolls inside 360dp.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(360f))
        }
        setCanceledOnTouchOutside(true)
    }
}
