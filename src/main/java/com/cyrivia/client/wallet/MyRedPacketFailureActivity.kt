/*
 * Shows expired red packets in a RecyclerView. onCreate requests them and hands the reply to
 * RedPacketFailureCallback with this activity. Each row formats a packet's face value, validity
 * dates, remark and shop, and marks the packet as no longer valid; a row tap goes to
 * ActionClickListener with the view holder and the packet.
 */
package com.cyrivia.client.wallet

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.display.DisplayUtils
import app.listener2.BackClickListener
import app.listener3.ActionClickListener
import app.ui.InflatingBindableViewHolder
import app.wallet.RedPacketFailureCallback
import app.widget.SpanItem
import app.widget.SpannableBuilder
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import com.cyrivia.client.wallet.walletApi.RedPicket
import com.cyrivia.client.widget.Toolbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The red packets that can no longer be used, opened from "查看已失效红包" on My red packets.
 * A row opens the shop's page, like on My red packets.
 */
class MyRedPacketFailureActivity : BaseActivity() {

    lateinit var redPicketAdapter: RedPacketFailureAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_red_packet_failure)
        setStatusBarColor(Color.parseColor("#ffffff"))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(BackClickListener(this))
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        redPicketAdapter = RedPacketFailureAdapter()
        recyclerView.adapter = redPicketAdapter
        // Sent once per onCreate; the list is not refreshed when the screen resumes.
        PayQueryApi.redPacket(1, 100, "expired")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(RedPacketFailureCallback(this))
    }

    inner class RedPacketFailureAdapter : RecyclerView.Adapter<RedPacketFailureViewHolder>() {
        /**
         * Only read here; a change to items needs a notify call before it shows.
         */
        val items = mutableListOf<RedPicket>()

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RedPacketFailureViewHolder, position: Int) {
            holder.bind(items[position], position)
        }

        /**
         * The holder's base class receives the parent and the row layout id.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedPacketFailureViewHolder =
            RedPacketFailureViewHolder(parent)
    }

    inner class RedPacketFailureViewHolder(parent: ViewGroup) :
        InflatingBindableViewHolder<RedPicket>(parent, R.layout.redpacket_item_design) {

        override fun bind(item: RedPicket, position: Int) {
            // Face value in cents: "¥" and the decimals small, the yuan large.
            val builder = SpannableBuilder()
            builder.append(SpanItem("¥").setSize(DisplayUtils.dpToPx(16F)))
            // Integer division keeps whole yuan: face_value 1250 gives 12, and 5 gives 0.
            builder.append(SpanItem((item.face_value / 100).toString()).setSize(DisplayUtils.dpToPx(24F)))
            builder.append(
                SpanItem(String.format(Locale.getDefault(), ".%02d", item.face_value % 100))
                    .setSize(DisplayUtils.dpToPx(16F))
            )
            itemView.findViewById<TextView>(R.id.coupon_price).text = builder.text
            itemView.findViewById<TextView>(R.id.tv_redbag_name).text = item.name
            // Uses the device's default locale and time zone, so the same timestamp can show a
            // different date elsewhere.
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            itemView.findViewById<TextView>(R.id.tv_redbag_validity).text =
                format.format(Date(item.start_time * 1000)) + " - " + format.format(Date(item.end_time * 1000))
            // Every row here is expired, so the status is always unselected with the same fixed
            // text.
            itemView.findViewById<TextView>(R.id.coupon_status).isSelected = false
            itemView.findViewById<TextView>(R.id.coupon_status).text = "已失效"
            itemView.findViewById<TextView>(R.id.coupon_remark).text = item.remark
            itemView.findViewById<TextView>(R.id.tv_shop_name).text = item.shopInfo.name
            itemView.findViewById<TextView>(R.id.tv_shop_distance).text = item.shopInfo.distance
            // Set on every bind, so a recycled row always opens the packet it now shows.
            itemView.setOnClickListener(ActionClickListener(this, item))
        }
    }
}
