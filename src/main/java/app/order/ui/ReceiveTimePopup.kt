/*
 * Builds and shows a popup at the bottom of the screen for picking a receive time, with a parent
 * list of dates and a child list of time slots. The constructor works out parentTimes once: one
 * pair per day, starting from today, for day days. showReceiveTimePopup dims the activity,
 * inflates the layout, sets up both lists and shows the window at four tenths of the screen
 * height. Dismissing it sets the alpha back to 1. The highlight indices live on the popup and each
 * row reads them when it binds. Row taps go to CommentActionClickListener with the popup, the
 * position and the holder.
 */
package app.order.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressClickListener
import app.comment.CommentActionClickListener
import app.dispatch.PopupUtils
import app.ui.InflatingBindableViewHolder
import com.cyrivia.client.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * context must be an Activity, because setWindowAlpha and showReceiveTimePopup cast it. day sets
 * how many dates are offered; zero or less gives an empty list.
 */
class ReceiveTimePopup(var context: Context, day: Int) {

    /**
     * In each pair, first is the yyyy-MM-dd date and second is the text shown in the parent row.
     */
    @JvmField
    val parentTimes: List<Pair<String, String>>
    var inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts at 0, so the first date is highlighted the first time the list binds.
     */
    @JvmField
    var selectedParentIndex: Int = 0
    /**
     * -1 matches no row position, so no slot starts highlighted.
     */
    @JvmField
    var selectedChildIndex: Int = -1

    init {
        val currentDate = Date()
        val timeList = mutableListOf<Pair<String, String>>()
        val calendar = Calendar.getInstance()
        calendar.time = currentDate

        // 根据传入的天数动态添加可选日期
        if (day > 0) {
            // Each pass formats the calendar's current day and then moves it forward one day. With
            // day = 3 the entries are today, today + 1 and today + 2.
            for (i in 0..<day) {
                val sdf0 = SimpleDateFormat("", Locale.getDefault())
                val sdf1 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val dateString0 = sdf0.format(Date(calendar.timeInMillis))
                val dateString1 = sdf1.format(Date(calendar.timeInMillis))

                // The first two entries use fixed descriptions; from the third entry on, the sdf0
                // rendering of the date is used.
                val description = when (i) {
                    0 -> ""
                    1 -> ""
                    else -> dateString0
                }

                // The else branch is there only because a when over an Int used as a value must be
                // exhaustive; DAY_OF_WEEK always maps to one of the seven constants.
                val dayOfWeek = when (calendar[Calendar.DAY_OF_WEEK]) {
                    Calendar.SUNDAY -> ""
                    Calendar.MONDAY -> ""
                    Calendar.TUESDAY -> ""
                    Calendar.WEDNESDAY -> ""
                    Calendar.THURSDAY -> ""
                    Calendar.FRIDAY -> ""
                    Calendar.SATURDAY -> ""
                    else -> ""
                }

                timeList.add(Pair(dateString1, description + "" + dayOfWeek + ""))
                // Adding to DAY_OF_MONTH rolls over month and year ends, for example from the 31st
                // into the 1st of the next month.
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
        }

        // Assigned after the loop, since a val must be set exactly once in init.
        parentTimes = timeList
    }

    /**
     * Changes the alpha of the whole activity window and turns on dimming behind it. The
     * attributes are assigned back at the end because changing lp alone does not update the
     * window.
     */
    fun setWindowAlpha(alpha: Float) {
        val lp = (context as Activity).window.attributes
        lp.alpha = alpha
        lp.dimAmount = 1.0f
        (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        (context as Activity).window.attributes = lp
    }

    /**
     * Holds the current popup, so that a repeated show call can dismiss it first.
     */
    @JvmField
    var popupWindow: PopupWindow? = null

    fun showReceiveTimePopup() {
        popupWindow?.dismiss()
        setWindowAlpha(0.5f)

        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The popup height is heightPixels * 4 / 10. For example, 2400 px gives 960 px. The
        // multiplication runs first, so integer division truncates only once.
        val heightPixels = displayMetrics.heightPixels

        val view = inflater.inflate(R.layout.popupwindow_receive_time, null)

        view.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(
            AddressClickListener(this)
        )

        val parentRecyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_parent)
        val childRecyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_child)

        parentRecyclerView.layoutManager = LinearLayoutManager(context)
        parentRecyclerView.adapter = ParentTimeAdapter(parentTimes)

        childRecyclerView.layoutManager = LinearLayoutManager(context)
        // The slot list always starts with these two entries, whatever date is selected; bind
        // compares their positions with selectedChildIndex.
        val initialChildTimes = listOf("", "")
        childRecyclerView.adapter = ChildTimeAdapter(initialChildTimes)

        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
            heightPixels * 4 / 10).apply {
            // Being focusable and touchable from outside lets a tap outside or the back key close
            // the popup, which then triggers DismissListener.
            isFocusable = true
            isOutsideTouchable = true
            isTouchable = true

            PopupUtils.setupPopup(this)
            animationStyle = R.style.BottomDialogAnimation
            showAtLocation(view, Gravity.BOTTOM, 0, 0)
            contentView = view
            setOnDismissListener(DismissListener())
        }
    }


    /**
     * Undoes the setWindowAlpha(0.5f) applied when the popup opened.
     */
    inner class DismissListener : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            setWindowAlpha(1.0f)
        }
    }


    /**
     * Rows read selectedParentIndex only when they bind. After that index changes, the adapter
     * must be notified before rows redraw their background.
     */
    inner class ParentTimeAdapter(
        var data: List<Pair<String, String>>
    ) : RecyclerView.Adapter<ParentTimeViewHolder>() {

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentTimeViewHolder {
            return ParentTimeViewHolder(parent, this)
        }

        override fun onBindViewHolder(holder: ParentTimeViewHolder, position: Int) {
            holder.bind(data[position], position)
        }
    }


    /**
     * Highlighting follows selectedChildIndex at bind time, so changing it has no visible effect
     * until the adapter is notified.
     */
    inner class ChildTimeAdapter(var items: List<String>) :
        RecyclerView.Adapter<ChildTimeViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildTimeViewHolder {
            return ChildTimeViewHolder(parent, this)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ChildTimeViewHolder, position: Int) {
            holder.bind(items[position], position)
        }
    }

    @JvmField
    var listener: ReceiveTimeSelectListener? = null

    inner class ParentTimeViewHolder(
        parent: ViewGroup,
        val adapter: ParentTimeAdapter
    ) : InflatingBindableViewHolder<Pair<String, String>>(parent, 2131427569) {
        /** The adapter, under the name the click listener reads. */
        @JvmField val parent: ParentTimeAdapter = adapter

        /**
         * Both background colours are set on every bind, so a recycled row never keeps the
         * highlight of the row it showed before.
         */
        override fun bind(model: Pair<String, String>, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_receive_time_parent).text = model.second
            if (position == selectedParentIndex) {
                itemView.findViewById<TextView>(R.id.tv_receive_time_parent)
                    .setBackgroundColor(Color.parseColor("#FFFFFF"))
            } else {
                itemView.findViewById<TextView>(R.id.tv_receive_time_parent)
                    .setBackgroundColor(Color.parseColor("#F5F5F5"))
            }
            // A new listener is made on every bind, so the position it holds matches the row now
            // shown.
            itemView.setOnClickListener(CommentActionClickListener(this@ReceiveTimePopup, position, this))
        }
    }

    inner class ChildTimeViewHolder(
        parent: ViewGroup,
        val adapter: ChildTimeAdapter
    ) : InflatingBindableViewHolder<String>(parent, 2131427568) {
        /** The adapter, under the name the click listener reads. */
        @JvmField val parent: ChildTimeAdapter = adapter

        override fun bind(model: String, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_receive_time_child).text = model
            // The selected slot gets the first text colour and every other row the second; both
            // are reset on each bind because rows are recycled.
            if (position == selectedChildIndex) {
                itemView.findViewById<TextView>(R.id.tv_receive_time_child).setTextColor(Color
                        .parseColor("#EE761C"))
            } else {
                itemView.findViewById<TextView>(R.id.tv_receive_time_child).setTextColor(Color
                    .parseColor("#333333"))
            }
            itemView.setOnClickListener(CommentActionClickListener(this@ReceiveTimePopup, position, this))
        }
    }
}
