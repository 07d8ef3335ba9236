/*
 * Shows the time of a service order under a title chosen by order type. Types 1 and 3 show
 * visit_time as given; type 2 formats arrival_time to the minute. Other types leave both texts
 * unchanged.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_order_time,this, true)
    }

    fun bindTime(info :IServiceOrderInfo){
        when(info.order_type){
            1,3 ->{
                findViewById<TextView>(R.id.tv_title).text = "出车时间"
                findViewById<TextView>(R.id.tv_arrive_time).text = info.visit_time
            }
            2 ->{
                findViewById<TextView>(R.id.tv_title).text = "预约时间"
                // arrival_time is multiplied by 1000 because Date takes milliseconds, so the value
                // is read as seconds since the epoch. Formatting uses the device's default locale
                // and time zone.
                findViewById<TextView>(R.id.tv_arrive_time).text = "${SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(
                    Date(info.arrival_time * 1000))}"
            }
        }
    }
}
