/*
 * Full-screen image viewer. onCreate reads the URL list from the "images" extra and the start page
 * from "current", then fills a ViewPager with Glide-loaded ImageViews. A " n / total" title is
 * kept in step through PageChangeListener and a shared IndexHolder. A long press hands the page's
 * URL to CartItemLongClickListener. storagePermission passes the permission result and imageToSave
 * to StoragePermissionCallback, and downloadImage runs CallbackHandler off the main thread.
 */
package com.cyrivia.client.widget

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.cart.CartItemLongClickListener
import app.handler.CallbackHandler
import app.listener2.ActivityActionCallback
import app.listener2.BackClickListener
import app.widget.StoragePermissionCallback
import com.bumptech.glide.Glide
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import functions.RxFunctions
import ref.IndexHolder
import io.reactivex.rxjava3.core.Observable
import toast.ToastUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class PreviewImageActivity : BaseActivity() {
  lateinit var imageUrls: ArrayList<String>

  /** The image a long press asked to save while storage permission is asked for (CartItemLongClickListener 2). */
  @JvmField var imageToSave = ""
  /**
   * Registered while the activity is constructed, so the launcher exists before the activity
   * starts, as the AndroidX result API requires. imageToSave is read when the result arrives, not
   * at registration.
   */
  @JvmField val storagePermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
    StoragePermissionCallback(this, imageToSave).onActivityResult(it)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_preview_image)
    setStatusBarColor(Color.parseColor("#ffffff"))
    findViewById<ImageView>(R.id.iv_back).setOnClickListener(BackClickListener(this))
    val images = intent.getStringArrayListExtra("images")
    // A missing or empty list ends the screen before imageUrls is set, so nothing else reads it.
    if (images.isNullOrEmpty()) {
      ToastUtils.show(this, "图片不能为空")
      finish()
      return
    }
    imageUrls = images
    // The same holder goes to PageChangeListener, so page changes update this index.
    val holder = IndexHolder().apply {
      index = intent.getIntExtra("current", DEFAULT_POSITION)
    }
    findViewById<TextView>(R.id.tv_title).text =
      " ${holder.index + 1} / ${imageUrls.size}"
    findViewById<ViewPager>(R.id.view_pager).let {
      it.adapter = PreviewPagerAdapter()
      it.currentItem = holder.index
      it.addOnPageChangeListener(PageChangeListener(holder, this))
    }
  }

  inner class PreviewPagerAdapter : PagerAdapter() {
    /**
     * instantiateItem returns the ImageView itself as the page key. Identity is therefore the
     * check here, and destroyItem can remove the view directly.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun getCount() = if (imageUrls.isEmpty()) 0 else imageUrls.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val url = imageUrls[position]
      val view = ImageView(this@PreviewImageActivity)
      Glide.with(this@PreviewImageActivity).load(url).into(view)
      container.addView(view)
      view.setOnLongClickListener(CartItemLongClickListener(this@PreviewImageActivity, url))
      return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
      container.removeView(obj as View)
    }
  }

  companion object {
    const val DEFAULT_POSITION = 0

    @JvmStatic
    fun downloadImage(activity: PreviewImageActivity, imageUrl: String) {
      // CallbackHandler runs on the io scheduler, and ActivityActionCallback receives its items on
      // the main thread.
      Observable.create(CallbackHandler(activity, imageUrl))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(ActivityActionCallback(activity), RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION)
    }
  }
}
