/*
 * Lists the user's available red packets in a RecyclerView, using two footer texts whose second
 * segment opens MyRedPacketFailureActivity. onCreate styles both footers, attaches
 * RedPacketAdapter, and requests red packets with the "available" filter, handing the result to
 * RedPacketCallback. The adapter reads rows from its mutable items list, and
 * RedPacketViewHolder.setModel writes one packet's price, validity dates, status, remark, shop and
 * click handlers into the row layout.
 */
package com.cyrivia.client.wallet

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.InflatingBindableViewHolder
import app.wallet.RedPacketCallback
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.wallet.walletApi.RedPicket
import com.cyrivia.client.widget.Toolbar
import account.TextStyleUtil
import mivara.bindToLifecycle
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import app.widget.SpanItem
import app.widget.SpannableBuilder
import kotlinx.android.synthetic.main.activity_my_red_picket.*
import app.display.DisplayUtils
import app.listener3.ActionClickListener
import app.util.SpanTextBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MyRedPacketActivity : BaseActivity() {
     lateinit var redPicketAdapter: RedPacketAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_red_picket)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
        setStatusBarColor(Color.parseColor("#ffffff"))
        // The footer has two segments: a grey one and a red one. Only the red segment gets the
        // click span, so only a tap on it opens MyRedPacketFailureActivity.
        SpanTextBuilder(tv_red_picket_failure).append("没有更多红包 |").setForegroundColor(Color.parseColor("#909090"))
                .append("查看已失效红包")
                .setForegroundColor(Color.parseColor("#D03030")).setClickSpan(
                    object : ClickableSpan(){
                        override fun onClick(widget: View) {
                            val i= Intent(this@MyRedPacketActivity,MyRedPacketFailureActivity::class.java)
                            startActivity(i)
                        }

                        // After super applies the default link paint, TextStyleUtil repaints it
                        // with the same red used for the segment text.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            TextStyleUtil.applyColorAndUnderline("#D03030",ds,false)
                        }


                    }
                ).create()

        // This builds the same footer on a second TextView, with an identical click target and
        // styling, so both places lead to the expired-packet screen.
        SpanTextBuilder(tv_red_picket_failure2).append("没有更多红包 |").setForegroundColor(Color.parseColor("#909090"))
                .append("查看已失效红包")
                .setForegroundColor(Color.parseColor("#D03030")).setClickSpan(
                    object : ClickableSpan(){
                        override fun onClick(widget: View) {
                            val i= Intent(this@MyRedPacketActivity,MyRedPacketFailureActivity::class.java)
                            startActivity(i)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            TextStyleUtil.applyColorAndUnderline("#D03030",ds,false)
                        }


                    }
                ).create()
        recycler_view.layoutManager=LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        redPicketAdapter= RedPacketAdapter()
        recycler_view.adapter=redPicketAdapter
        // With nested scrolling off, the RecyclerView leaves scrolling to its parent. With a fixed
        // size, adapter changes need not remeasure the view itself.
        recycler_view.isNestedScrollingEnabled=false
        recycler_view.setHasFixedSize(true)
        recycler_view.isFocusable=false
        // The call passes page 1, size 100 and the "available" filter. The response goes to
        // RedPacketCallback on the main thread, and the subscription is bound to this activity's
        // lifecycle.
        PayQueryApi.redPacket(1, 100, "available")
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .bindToLifecycle(this).subscribeWith(RedPacketCallback(this))
    }
    inner class RedPacketAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * getItemCount reads the size of this list, so the list starts with no rows until items
         * are put in it and the adapter is notified.
         */
        var items= mutableListOf<RedPicket>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates RedPacketViewHolder.
            val viewHolder=holder as RedPacketViewHolder
            // onBindViewHolder calls setModel directly rather than bind, so the size argument of
            // bind is never involved in this path.
            viewHolder.setModel(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return RedPacketViewHolder(parent)
        }
    }

    inner class RedPacketViewHolder(parent: ViewGroup) : InflatingBindableViewHolder<RedPicket>(parent,R.layout.redpacket_item_design) {

        /**
         * Delegates to setModel so that both binding routes fill the row the same way.
         */
        override fun bind(model: RedPicket,size:Int) {
            setModel(model)
        }

        fun setModel(item: RedPicket){

            val priceView = itemView.findViewById<TextView>(R.id.coupon_price)
            val faceValue = item.face_value
            // The integer part is drawn at 24dp, larger than the 16dp pieces on either side of it.
            val symbolSize = DisplayUtils.dpToPx(16F)
            val integerSize = DisplayUtils.dpToPx(24F)
            val decimalSize = DisplayUtils.dpToPx(16F)
            val builder = SpannableBuilder()
            val symbol = SpanItem("")
            symbol.setSize(symbolSize)
            builder.append(symbol)
            // The integer part is face_value divided by 100 and the third span receives the
            // remainder by 100. For an integral face_value of 1250, they get 12 and 50.
            val integerPart = SpanItem((faceValue / 100).toString())
            integerPart.setSize(integerSize)
            builder.append(integerPart)
            val locale = Locale.getDefault()
            val decimalPart = SpanItem(String.format(locale, "", faceValue % 100))
            decimalPart.setSize(decimalSize)
            builder.append(decimalPart)
            priceView.text = builder.text

            itemView.findViewById<TextView>(R.id.tv_redbag_name).text=item.name
            // start_time and end_time are multiplied by 1000 because Date takes milliseconds, so a
            // value of 1000 seconds becomes 1,000,000 ms. Both ends are shown as yyyy-MM-dd in the
            // default locale.
            itemView.findViewById<TextView>(R.id.tv_redbag_validity).text=""+ SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).
            format(Date(item.start_time *  1000)) + "" + SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(item.end_time * 1000))
            // The selected state and status text are set on every bind, so a recycled row does not
            // keep another packet's state.
            itemView.findViewById<TextView>(R.id.coupon_status).isSelected = true
            itemView.findViewById<TextView>(R.id.coupon_status).text = ""
            itemView.findViewById<TextView>(R.id.coupon_remark).text=item.remark
            itemView.findViewById<TextView>(R.id.tv_shop_name).text=item.shopInfo.name
            itemView.findViewById<TextView>(R.id.tv_shop_distance).text=item.shopInfo.distance
            // Both the whole row and the shop name get an ActionClickListener built with this
            // packet, so tapping either one starts that action.
            itemView.setOnClickListener(ActionClickListener(this@MyRedPacketActivity,item))
            itemView.findViewById<TextView>(R.id.tv_shop_name).setOnClickListener(ActionClickListener(this,item))

        }
    }

}
