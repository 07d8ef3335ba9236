/*
 * Draws an order's status log as a vertical timeline. LogAdapter creates a LogViewHolder for each
 * entry. The holder shows the entry's super title, icon, remark and time, plus connector lines
 * above and below. The newest-first styling highlights only position 0. The holder decides whether
 * a row is the last one from the order stored in data, not from the adapter's list. Data must
 * therefore be assigned before rows bind, and it should hold the same log list.
 */
package app.order.ui2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.InflatingBindableViewHolder
import com.bumptech.glide.Glide
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IOrderInfo
import com.cyrivia.client.order.orderApi.Log

class OrderLogView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, null, defStyleAttr) {

    val containerView: OrderLogView

    /**
     * Must be set before any row binds, because LogViewHolder.bind reads data.log.size; reading it
     * unset throws UninitializedPropertyAccessException.
     */
    lateinit var data: IOrderInfo

    inner class LogViewHolder(parent: ViewGroup) :
            InflatingBindableViewHolder<Log>(parent, R.layout.item_order_log) {

        @SuppressLint("SetTextI18n")
        override fun bind(model: Log, position: Int) {
            // The first row has no connector above it. With three entries, row 0 hides the upper
            // line, row 2 hides the lower line, and row 1 shows both.
            itemView.findViewById<View>(R.id.view_up_super).visibility = if (position == 0) View.GONE else View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_super_title).text = model.super_title
            Glide.with(this@OrderLogView).load(model.icon).into(itemView.findViewById<AppCompatImageView>(R.id.iv_icon))
            // Only the first entry is highlighted: its super title is orange and its title and
            // time are dark, while later rows use grey throughout.
            if (position == 0) {
                itemView.findViewById<TextView>(R.id.tv_super_title).setTextColor(Color.parseColor("#EE761C"))
            } else {
                itemView.findViewById<TextView>(R.id.tv_super_title).setTextColor(Color.parseColor("#909090"))
            }
            // The last row is detected against data.log, not the adapter's logs, so both must be
            // the same length for the bottom line to hide correctly.
            itemView.findViewById<View>(R.id.view_down).visibility = if (position == data.log.size - 1) View.GONE else View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_title).text = model.remark
            itemView.findViewById<TextView>(R.id.tv_time).text = model.create_time
            if (position == 0) {
                itemView.findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#333333"))
                itemView.findViewById<TextView>(R.id.tv_time).setTextColor(Color.parseColor("#333333"))

            } else {
                itemView.findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#909090"))
                itemView.findViewById<TextView>(R.id.tv_time).setTextColor(Color.parseColor("#909090"))
            }
            // A title or remark that is empty or whitespace-only collapses its whole section
            // instead of leaving a blank line.
            itemView.findViewById<LinearLayout>(R.id.ll_super_title).visibility = if (model.super_title.isBlank()) View.GONE else View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.ll_title).visibility = if (model.remark.isBlank()) View.GONE else View.VISIBLE
        }

    }

    inner class LogAdapter(data: List<Log>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val logs: List<Log> = data
        override fun getItemCount(): Int {
            return logs.size
        }

        /**
         * Passes position through, because the holder's styling depends on whether the row is
         * first or last.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as LogViewHolder
            h.bind(logs[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return LogViewHolder(parent)
        }

    }

    init {

        LayoutInflater.from(context).inflate(R.layout.view_order_logs, this, true)

        containerView = this
    }

}
