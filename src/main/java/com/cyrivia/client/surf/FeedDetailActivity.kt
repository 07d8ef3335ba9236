/*
 * Shows the detail page for the Feed passed in the "feed" intent extra, and finishes at once if
 * the extra is missing. onCreate wires the back, share and cart controls, gives the feed to the
 * ViewModel and the presenter, and builds the list. It can load goods first, and then loads the
 * first comment page. Comments are fetched page by page through loadComments, with
 * presenter.position as the page index. The default observer turns each page into adapter rows.
 */
package com.cyrivia.client.surf

import app.order.ui.ServiceOrderAddressCallback
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.CartRepository
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.cart.CartActivity
import com.cyrivia.client.widget.CountedImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import mivara.bindToLifecycle
import app.listener3.FeedCommentController as FeedCommentModule
import app.listener3.FeedDetailAdapter
import app.listener3.CommentListCallback
import app.listener3.FeedItem as FeedDetailItem
import app.listener3.FeedPosition as FeedDetailPresenter
import app.listener3.FeedDetailViewModel
import app.listener3.FeedDetailPlayer as FeedVideoModule
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.network.ApiManager
import app.network.LoadingObserver

class FeedDetailActivity : BaseActivity() {

  lateinit var presenter: FeedDetailPresenter
  lateinit var feedVideoModule: FeedVideoModule

  lateinit var feedCommentModule: FeedCommentModule

  lateinit var adapter: FeedDetailAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Finishing and returning before setContentView means no view or module is set up when the
    // extra is absent.
    val feed = intent.getParcelableExtra<Feed>("feed") ?: run {
      finish()
      return
    }
    setContentView(R.layout.activity_feed_details)
    findViewById<ImageView>(R.id.back).setOnClickListener {
      finish()
    }
    findViewById<ImageView>(R.id.iv_share).setOnClickListener(ServiceOrderAddressCallback(this, feed))
    // The badge observer is bound to this activity's lifecycle and updates the count each time the
    // cart count changes.
    CartRepository.cartCount.observe(this) {
      findViewById<CountedImageView>(R.id.cart_btn_container)
          .setCount(it)
    }
    findViewById<CountedImageView>(R.id.cart_btn_container).setOnClickListener {
      startActivity(Intent(this, CartActivity::class.java))
    }

    // Stores the feed in the activity-scoped ViewModel, where anything that asks this activity's
    // ViewModelProvider for it can read it.
    ViewModelProvider(this)[FeedDetailViewModel::class.java].feed = feed
    presenter = FeedDetailPresenter(feed)

    feedVideoModule = FeedVideoModule(this)
    feedCommentModule = FeedCommentModule(this)

    findViewById<SmartRefreshLayout>(R.id.smart_refresh).also {
      // Refresh is off; load-more hands the next pages to CommentListCallback, which appends them.
      it.setEnableRefresh(false)
    }.also {
      it.setOnLoadMoreListener {
        loadComments(CommentListCallback(this))
      }
    }

    findViewById<RecyclerView>(R.id.recycler_view).also {
      it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false).also { manager ->
        manager.stackFromEnd = false
      }
    }.also {
      it.setHasFixedSize(true)
    }.also {
      adapter = FeedDetailAdapter(this)
    }.also {
      it.adapter = adapter
    }

    // Goods are requested only when the feed lists ids. Comments load from both the success and
    // the error branch, so the first comment page is requested only after the goods result has
    // reached the adapter.
    if (feed.goodsId.isNotEmpty()) {
      presenter.loadGoodsDetails(feed.goodsId)
        .bindToLifecycle(this)
        .subscribe({ goodsList ->
                     adapter.goodsList = goodsList
                     adapter.notifyDataSetChanged()
                     loadComments()
                   }) {
          ApiManager.showError(it)
          loadComments()
        }
    } else {
      loadComments()
    }
  }

  /**
   * With no pageObserver, the default observer below builds the rows. The request always asks for
   * 10 comments at page presenter.position.
   */
  fun loadComments(pageObserver: CommentListCallback? = null) {
    with(presenter) {
      // Inside with(presenter), feed and position resolve to the presenter's properties.
      ApiManager.feedApi.getCommentList(feed.id, position, 10)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .bindToLifecycle(this@FeedDetailActivity)
          .subscribe(pageObserver ?:
            object : LoadingObserver<NFeedCommentList>(this@FeedDetailActivity, false) {
              override fun onSuccess(t: NFeedCommentList) {
                loadingDialog?.dismissLater()
                val items = mutableListOf<FeedDetailItem>()
                // The ad row goes into the new items, so the range notify below covers this row.
                items.add(FeedDetailItem.TYPE_AD)
                // Flattens one level of replies. Comment A with replies B and C, then comment D,
                // gives the rows ad, A(4), B(5), C(5), D(4). Replies of replies are not added.
                t.commentList.forEach { feedCom ->
                  // 4: top-level comment
                  items.add(FeedDetailItem(4).also {
                    it.comment = feedCom
                  })
                  feedCom.replyComment.forEach {
                    // 5: reply to a comment
                    items.add(FeedDetailItem(5).also { i ->
                      i.comment = it
                    })
                  }
                }
                // The size is read before addAll, so it is the start of the insert. With 3 goods
                // rows and 5 new rows, this notifies the range (3, 5).
                val lastIndex = adapter.items.size
                adapter.items.addAll(items)
                adapter.notifyItemRangeInserted(lastIndex, items.size)
                // The page index advances only on success, so after a failure the next call asks
                // for the same page again.
                position++
              }

              override fun onError(e: Throwable) {
                super.onError(e)
                e.printStackTrace()
                ApiManager.showError(e)
              }
            }
          )
    }
  }

  override fun onDestroy() {
    // onDestroy still runs when onCreate finished early, before this module was assigned. The
    // isInitialized check covers that path.
    if (::feedCommentModule.isInitialized) feedCommentModule.onDestroy()
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
    // Forwards every pause to the video module.
    feedVideoModule.onPause()
  }
}
