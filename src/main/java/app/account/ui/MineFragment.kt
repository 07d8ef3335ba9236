/*
 * Builds the account page for a signed-in user. onActivityCreated stacks a wallet panel, an order
 * panel and an operation menu into my_info_container, wires the header entries to
 * FragmentClickListener and fills the header through bindProfile. Cart count changes and profile
 * events are routed to FragmentObserver instances with ids 0 and 1. Each onResume requests fresh
 * user info on the io scheduler, hands the result to ResultAction on the main thread and logs
 * errors. bindProfile can run again after creation, so it first checks that the fragment still has
 * a context.
 */
package app.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.cart.CartRepository
import app.cart.RequestFactory
import app.display.toPixel
import camera.ErrorAction
import app.network.ApiManager
import app.result.ResultAction
import app.system.AppSession
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.BaseFragment
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.AccountProfile
import com.cyrivia.client.widget.CountedImageView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class MineFragment : BaseFragment() {

    /**
     * One shared object for all panels; lateinit, so reading it before onActivityCreated throws.
     */
    lateinit var layoutParams: LinearLayout.LayoutParams

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_page, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null profile throws at once, so this page must only be shown after sign-in.
        val profile = AccountManager.profile ?: throw IllegalStateException("This shouldn't happen")
        // The same LayoutParams instance is passed to every addView below, each with 16 side
        // margins and a 12 top margin converted by toPixel.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        layoutParams.marginStart = 16.0f.toPixel()
        layoutParams.marginEnd = 16.0f.toPixel()
        layoutParams.topMargin = 12.0f.toPixel()
        // addView appends, so panels appear in the order wallet, orders, operations, and each is
        // bound to the profile before it is added.
        if (profile.isPromotionMaster) {
            requireView().findViewById<LinearLayout>(R.id.my_info_container).addView(WalletPanel(requireView().findViewById<LinearLayout>(R.id.my_info_container).context).also {
                it.bindView(profile)
            }, layoutParams)
            requireView().findViewById<LinearLayout>(R.id.my_info_container).addView(AccountOrderPanel(requireView().findViewById<LinearLayout>(R.id.my_info_container).context).also {
                it.bindView(requireActivity() as BaseActivity, profile)
            }, layoutParams)
            requireView().findViewById<LinearLayout>(R.id.my_info_container).addView(OperationMenu(requireView().findViewById<LinearLayout>(R.id.my_info_container).context).also {
                it.populateOperations(profile)
            }, layoutParams)
        } else {
            requireView().findViewById<LinearLayout>(R.id.my_info_container).addView(WalletPanel(requireView().findViewById<LinearLayout>(R.id.my_info_container).context).also {
                it.bindView(profile)
            }, layoutParams)
            requireView().findViewById<LinearLayout>(R.id.my_info_container).addView(AccountOrderPanel(requireView().findViewById<LinearLayout>(R.id.my_info_container).context).also {
                it.bindView(requireActivity() as BaseActivity, profile)
            }, layoutParams)
            requireView().findViewById<LinearLayout>(R.id.my_info_container).addView(OperationMenu(requireView().findViewById<LinearLayout>(R.id.my_info_container).context).also {
                it.populateOperations(profile)
            }, layoutParams)
        }
        // The four header entries get FragmentClickListener ids 0 to 3, and bindProfile assigns
        // ids 4 and 5 to the banner.
        requireView().findViewById<CountedImageView>(R.id.entry_cart).setOnClickListener(FragmentClickListener(this, 0))
        requireView().findViewById<LinearLayout>(R.id.entry_settings).setOnClickListener(FragmentClickListener(this, 1))
        requireView().findViewById<LinearLayout>(R.id.entry_custom_service).setOnClickListener(FragmentClickListener(this, 2))
        requireView().findViewById<LinearLayout>(R.id.entry_profile).setOnClickListener(FragmentClickListener(this, 3))
        // Tied to viewLifecycleOwner, so the cart observer stops when the view is destroyed.
        CartRepository.cartCount.observe(viewLifecycleOwner, FragmentObserver(this, 0))
        bindProfile(profile)
        // The Rx subscription is not lifecycle-aware, so its Disposable is kept in resourceHolder.
        val d = AccountManager.profileEvent.subscribe(FragmentObserver(this, 1))
        resourceHolder.add(d)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and keeps no Disposable; success goes to ResultAction on the main
        // thread and failures to ErrorAction.logError.
        ApiManager.accountApi.getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ResultAction(), ErrorAction.logError)
    }

    fun bindProfile(profile: AccountProfile) {
        // With no context the fragment is detached, and the view and Glide calls below would fail,
        // so the update is dropped.
        if (context  == null) {
            return
        }
        // user_avatar is passed to RequestFactory.create and also used as the error image, and the
        // loaded avatar is cropped to a circle.
        val requestOptions = RequestFactory.create(R.drawable.user_avatar).error(R.drawable.user_avatar).circleCrop()
        Glide.with(this).load(profile.avatar).apply(requestOptions).into(requireView().findViewById<ImageView>(R.id.user_avatar))
        // A blank nickname leaves the text the layout already shows.
        if (!profile.nickname.isBlank()) {
            requireView().findViewById<TextView>(R.id.user_nickname).setText(profile.nickname)
        }
        if (profile.isPromotionMaster) {
            requireView().findViewById<ImageView>(R.id.user_rank).setImageResource(R.drawable.img_role_master)
        } else {
            requireView().findViewById<ImageView>(R.id.user_rank).setImageResource(R.drawable.img_role_junr)
        }
        // The banner gets corners rounded by 8 converted through toPixel, with one drawable used
        // both as placeholder and on error.
        val roundedCorners = RoundedCorners(8.0f.toPixel())
        val requestOptions2 = RequestOptions().transform(roundedCorners).placeholder(R.drawable.ic_place_holder_332_104_round).error(R.drawable.ic_place_holder_332_104_round)
        // Masters and newcomers get different banner images and different click ids, 4 and 5; a
        // null systemInfo passes a null image to Glide.
        if (profile.isPromotionMaster) {
            Glide.with(this).load(AppSession.systemInfo?.promotionMasterImg).apply(requestOptions2).into(requireView().findViewById<ImageView>(R.id.iv_share_make_money))
            requireView().findViewById<ImageView>(R.id.iv_share_make_money).setOnClickListener(FragmentClickListener(this, 4))
        } else {
            Glide.with(this).load(AppSession.systemInfo?.promotionNewbieImg).apply(requestOptions2).into(requireView().findViewById<ImageView>(R.id.iv_share_make_money))
            requireView().findViewById<ImageView>(R.id.iv_share_make_money).setOnClickListener(FragmentClickListener(this, 5))
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
