/*
 * Shows a shop's notice page from a ShopDetail passed in the intent under shop_detail, and closes
 * at once with a toast when it is missing. onCreate fills the header first: thumbnail, name,
 * level, star rating, sale count, hours and address. It then builds child views at run time: one
 * RedBagView per red bag, plus one styled TextView per tag and per service, each added to its
 * FlexboxLayout. Taps on navigation or mobile hand the same ShopDetail to ShopNoticeClickListener.
 */
package com.cyrivia.client.shop

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayout
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedImageView
import com.cyrivia.client.R
import com.cyrivia.client.redbag.RedBag
import com.cyrivia.client.widget.Toolbar

import app.address.MultiClickListener

import app.widget.RedBagView
import app.widget.SpannableBuilder

import toast.ToastUtils

import app.listener2.ShopNoticeClickListener
import app.listener2.BackClickListener

import app.display.DisplayUtils

class ShopNoticeActivity : BaseActivity() {

    /**
     * Starts as SHOP_STATUS_YY and is set again in onCreate from shopDetail.status.
     */
    var shopStatus = SHOP_STATUS_YY;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check returns before setContentView, so no view lookup ever runs without data.
        val shopDetail = intent.getParcelableExtra<ShopDetail?>("shop_detail")
        if (shopDetail == null) {
            ToastUtils.show(this, "")
            finish()
            return
        }
        setContentView(R.layout.shop_notice_layout)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(BackClickListener(this))
        findViewById<Toolbar>(R.id.toolbar).title = shopDetail.name
        // Loads the shop image into shop_thumbnail with rounded corners, showing
        // placeholder_loading both while it loads and when it fails.
        Glide.with(this).load(shopDetail.image)
            .apply((RequestOptions().transform(RoundedCorners(
                DisplayUtils.dpToPx(3f)
            )).placeholder(R.drawable.placeholder_loading)
                .error(R.drawable.placeholder_loading)).transform(RoundedCorners(DisplayUtils.dpToPx(8f))))
            .into(findViewById<RoundedImageView>(R.id.shop_thumbnail))

        findViewById<TextView>(R.id.shop_name).setText(shopDetail.name)
        // 商户营业状态
        shopStatus = if (shopDetail.status == 0) SHOP_STATUS_MT else SHOP_STATUS_YY
        // Status 0 gives SHOP_STATUS_MT, which hides shop_status; any other value, such as 1,
        // gives SHOP_STATUS_YY and shows it.
        findViewById<TextView>(R.id.shop_status).visibility = if (shopStatus == SHOP_STATUS_MT) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.shop_level_tv).text = "${shopDetail.level}"
        // Joins four colored segments into one styled text, with the star rating and the sale
        // count in their own color.
        val shopInfo = SpannableBuilder().append("", Color.parseColor("#909090"))
            .append("${shopDetail.star}", Color.parseColor("#ee761c"))
            .append("", Color.parseColor("#909090"))
            .append("${shopDetail.saleCount}", Color.parseColor("#ee761c"))
            .text
        findViewById<TextView>(R.id.shop_star_info).text = shopInfo

        // The am and pm values are joined with no separator, and so are address and distance on
        // the next line.
        val status = "${shopDetail.am}${shopDetail.pm}"
        findViewById<TextView>(R.id.shop_time).text = status
        findViewById<TextView>(R.id.shop_address).text = "${shopDetail.address}${shopDetail.distance}"
        // Both listeners get this activity and the same ShopDetail; only the last argument tells
        // them apart, 0 for navigation and 1 for mobile.
        findViewById<TextView>(R.id.shop_navigation).setOnClickListener(ShopNoticeClickListener(this,shopDetail,0))
        findViewById<TextView>(R.id.shop_mobile).setOnClickListener(ShopNoticeClickListener(this,shopDetail,1))
        // An empty red bag list hides the whole container. Otherwise each RedBag gets its own
        // view, its own MultiClickListener and wrap-content size.
        if (shopDetail.redBags.isEmpty()) {
            findViewById<FlexboxLayout>(R.id.shop_redbag_container).visibility = View.GONE
        } else {
            findViewById<FlexboxLayout>(R.id.shop_redbag_container).visibility = View.VISIBLE
            for (redBag in shopDetail.redBags) {
                val view = RedBagView(findViewById<FlexboxLayout>(R.id.shop_redbag_container).context)
                view.setRedBag(redBag)
                view.setOnClickListener(MultiClickListener(this,redBag,view))
                findViewById<FlexboxLayout>(R.id.shop_redbag_container).addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
        // Tags and services are appended without clearing their containers first. Both use
        // DisplayUtils.dpToPx(context, 2f) padding on every side and 12sp text, and they differ
        // only in background drawable and text color.
        for (tag in shopDetail.tags) {
            findViewById<FlexboxLayout>(R.id.shop_tag_container).addView(TextView(findViewById<FlexboxLayout>(R.id.shop_tag_container).context).apply{
                setBackgroundResource(R.drawable.text_shape_tag_bg)
                val padding = DisplayUtils.dpToPx(context, 2f)
                setPadding(padding, padding, padding, padding)
                text = tag
                setTextColor(Color.parseColor("#909090"))
                textSize = 12f
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        for (service in shopDetail.services) {
            findViewById<FlexboxLayout>(R.id.shop_service_container).addView(TextView(findViewById<FlexboxLayout>(R.id.shop_service_container).context).apply{
                setBackgroundResource(R.drawable.text_shape_service_bg)
                val padding = DisplayUtils.dpToPx(context, 2f)
                setPadding(padding, padding, padding, padding)
                text = service
                setTextColor(Color.parseColor("#ee761c"))
                textSize = 12f
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        findViewById<TextView>(R.id.shop_notice).text = shopDetail.notice
    }

    /**
     * These are the only two values that shopStatus takes.
     */
    companion object {
        const val SHOP_STATUS_MT = 1
        const val SHOP_STATUS_YY = 2
    }
}
