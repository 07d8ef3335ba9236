/*
 * Shows an order's type title and a list of preliminary fault diagnoses. bindInfo sets the title
 * and attaches a SolutionAdapter built from the order, which inflates one order_popup row per
 * solution. Each SolutionViewHolder fills a numbered title and the diagnosis and hides the divider
 * on the last row. It also sends clicks to an ActionClickListener that gets this view and the
 * solution.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.order.ui.ActionClickListener
import app.ui.BindableViewHolder
import com.cyrivia.client.R
import app.binding.OrderPopupBinding
import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import com.cyrivia.client.order.orderApi.ServiceSolutions
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity

class OrderTitleView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
	inner class SolutionAdapter(var orderInfo: IServiceOrderInfo, val activity: ServiceOrderDetailsActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
			val view = activity.layoutInflater.inflate(R.layout.order_popup, parent, false)
			// The holder records the solution count when it is created, and bind uses that count
			// to find the last row.
			return SolutionViewHolder(OrderPopupBinding.bind(view), orderInfo.solutions.size)
		}

		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
			(holder as SolutionViewHolder).bind(orderInfo.solutions[position], position)
		}

		override fun getItemCount(): Int {
			return orderInfo.solutions.size
		}
	}

	inner class SolutionViewHolder(var binding: OrderPopupBinding, var count: Int) : BindableViewHolder<ServiceSolutions>(binding.root) {
		override fun bind(model: ServiceSolutions, position: Int) {
			// Row titles are numbered from 1: position 0 shows 1 and position 2 shows 3.
			binding.titleView.text = "${position + 1} 初步故障诊断"
			binding.diagnosisView.text = "${model.diagnosis}"
			// the last item has no divider line
			val isLastItem = position + 1 == count

			// With 3 solutions only position 2 matches, so its divider is GONE and the other two
			// stay visible.
			binding.viewLine.visibility = if (isLastItem) View.GONE else View.VISIBLE
			binding.itemLayout.setOnClickListener(ActionClickListener(this@OrderTitleView, model))
		}
	}

	init {
		LayoutInflater.from(context).inflate(R.layout.layout_order_title, this, true)
	}

	fun bindInfo(info: IServiceOrderInfo) {
		// Order types 1 to 4 each map to a title; any other type leaves the title empty.
		val statusText = when (info.order_type) {
			1 -> "在途服务单"
			2 -> "到店服务单"
			3 -> "上门服务单"
			4 -> "咨询服务单"
			else -> ""
		}
		findViewById<TextView>(R.id.tv_title).text = statusText
		val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
		recyclerView.layoutManager = LinearLayoutManager(context)
		// The view's context must be a ServiceOrderDetailsActivity, or this cast throws; each call
		// installs a new layout manager and adapter.
		recyclerView.adapter = SolutionAdapter(info, context as ServiceOrderDetailsActivity)
	}
}
