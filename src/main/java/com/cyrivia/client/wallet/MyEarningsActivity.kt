/*
 * Shows the signed-in user's earnings totals above a tabbed pager of billing lists. onCreate fills
 * the header from the cached account profile, builds a one-page pager with custom tab views, and
 * then calls loadEarnings, which fetches income totals and writes them into the header.
 * loadEarnings runs again whenever OrderPayment.balanceUpdate emits, and both subscriptions are
 * bound to the activity's lifecycle. TabSelectionListener enlarges and bolds the selected tab's
 * title and resets the others.
 */
package com.cyrivia.client.wallet

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.wallet.BillingListFragment
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.wallet.walletApi.NIncome
import mivara.bindToLifecycle
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import app.network.ApiManager
import app.network.LoadingObserver
import app.cart.RequestFactory
import kotlinx.android.synthetic.main.activity_my_earnings.*
import app.util.formatMoney

class MyEarningsActivity : BaseActivity() {
    private var fragments = ArrayList<Fragment>()
    private var titles = ArrayList<String>()
    /**
     * The !! throws while the activity is being constructed if no profile is cached, so this
     * screen may only be opened once AccountManager holds a profile.
     */
    private val accountProfile = AccountManager.profile!!
    private var currentPosition: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_earnings)
        setStatusBarColor(Color.parseColor("#ffffff"))
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // The page to open comes from the intent extra and defaults to 0, the billing list.
        currentPosition=intent.getIntExtra("currentPosition",0)
        // The listener ignores which menu item was tapped, so any toolbar menu item opens
        // WithdrawActivity.
        toolbar.setOnMenuItemClickListener {
            startActivity(Intent(this, WithdrawActivity::class.java))
            return@setOnMenuItemClickListener true
        }
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // The avatar is circle-cropped, and default_avatar is used when the load fails.
        Glide.with(this)
                .load(accountProfile.avatar)
                .apply(RequestFactory.create(R.drawable.default_avatar).error(R.drawable.default_avatar).circleCrop())
                .into(tv_user_avatar)
        tv_user_name.text = accountProfile.nickname
        fragments.add(BillingListFragment())
        titles.add(getString(R.string.billing_details))
        // The pages are backed by the fragments and titles lists, which are filled just above, so
        // index i of each list belongs to the same page.
        view_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount() = fragments.size
            override fun getPageTitle(position: Int): CharSequence {
                return titles[position]
            }
        }
        // The current item is set before setupWithViewPager so the tab layout starts on the page
        // from the intent.
        view_pager.currentItem=currentPosition
        tab_layout.setupWithViewPager(view_pager)
        // Each tab gets the inflated tab_title TextView itself as its custom view, not the layout
        // root, and TabSelectionListener depends on that.
        titles.forEachIndexed { index, title ->
            val tab = tab_layout.getTabAt(index)
            val inflate = View.inflate(this, R.layout.item_tab_profile, null)
            val view = inflate.findViewById<TextView>(R.id.tab_title)
            view.text = title
            tab?.setCustomView(view)
        }
        // Tab 0 is styled by hand because the selection listener is only added below, so it never
        // gets a callback for the tab that starts out selected.
        val tabAt1 = tab_layout.getTabAt(0)?.customView
        tabAt1?.findViewById<TextView>(R.id.tab_title)?.apply {
            textSize = 16F
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        tab_layout.addOnTabSelectedListener(TabSelectionListener())

        // Reload the earnings whenever an order update arrives
        OrderPayment.balanceUpdate
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .subscribe { loadEarnings() }
        loadEarnings()
    }
    /**
     * Fetches the income totals, runs the request on IO and delivers it on the main thread. The
     * subscription is bound to the lifecycle, so a result that arrives after the activity ends is
     * not delivered.
     */
    fun loadEarnings(){
        PayQueryApi.api.queryIncome()
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribeWith(object : LoadingObserver<NIncome>(this,true){
                override fun onSuccess(t: NIncome) {
                    loadingDialog?.dismissLater()
                    // Each total is passed through formatMoney before display, and the five fields
                    // map one-to-one to the five header TextViews.
                    tv_accumulative_earnings.text= formatMoney(t.data.all_income)
                    tv_ontheway.text= formatMoney(t.data.on_the_way)
                    tv_can_withdraw.text= formatMoney(t.data.ready)
                    tv_withdrawing.text= formatMoney(t.data.withdrawing)
                    tv_have_withdraw.text= formatMoney(t.data.already_withdraw)

                }

                override fun onError(e: Throwable) {
                    // super.onError runs first so LoadingObserver does its own error handling
                    // before the trace is printed and ApiManager shows the error.
                    super.onError(e)
                    e.printStackTrace()
                    ApiManager.showError(e)
                }
            })
    }
    /**
     * Both callbacks use !! and assume every tab has a custom view. findViewById matches the
     * custom view's own id, because the custom view is the tab_title TextView itself.
     */
    class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val view = tab!!.customView!!.findViewById<TextView>(R.id.tab_title)
            // Selected titles use 16sp bold and unselected ones 14sp normal, the same values as
            // the manual styling of tab 0 in onCreate.
            view.textSize = 16F
            view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val view = tab!!.customView!!.findViewById<TextView>(R.id.tab_title)
            view.textSize = 14F
            view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}
