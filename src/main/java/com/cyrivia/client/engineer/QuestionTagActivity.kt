/*
 * Paged tag picker. keyword and page choose what loadTags fetches, and the loading and noMore
 * flags gate further requests. tags holds every page loaded so far and is what the adapter shows.
 * The scroll listener asks for the next page at the bottom, and each request's callbacks update
 * the flags and the list on the main thread.
 */
package com.cyrivia.client.engineer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressClickListener
import app.handler.MenuItemClickListener
import app.listener.ClickActionListener
import com.cyrivia.client.widget.Toolbar
import ui.editaction.TextViewEditorActionObservable
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle

/**
 * Picks one question tag: searches tags by keyword (GET /service/v12/questionTag), a page at a
 * time, and returns the tapped one in the result extra "questionTag".
 */
class QuestionTagActivity : BaseActivity() {
    /**
     * A public field so the search handler can change it; empty at start.
     */
    @JvmField
    var keyword: String = ""

    /**
     * Starts at 1. It is incremented before a next-page load and rolled back if that load fails.
     */
    @JvmField
    var page: Int = 1

    /**
     * True while a request is in flight, which stops the scroll listener from starting another.
     */
    private var loading = false
    /**
     * Recomputed on every successful load.
     */
    private var noMore = false
    private val tags = ArrayList<QuestionTag>()
    private lateinit var adapter: TagAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_tag)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(AddressClickListener(this))
        // A search action takes the box's text as the keyword and reloads from page 1.
        TextViewEditorActionObservable(findViewById<EditText>(R.id.et_tag_keyword)) {
            it.actionId == EditorInfo.IME_ACTION_SEARCH
        }.bindToLifecycle(this).subscribe(MenuItemClickListener(this))
        val list = findViewById<RecyclerView>(R.id.rv_question_tags)
        list.layoutManager = LinearLayoutManager(this)
        adapter = TagAdapter()
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the list is at its bottom.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !loading && !noMore) {
                    page++
                    loadTags()
                }
            }
        })
        loadTags()
    }

    /** Loads page [page] of the tags matching [keyword]; page 1 replaces the list. */
    fun loadTags() {
        loading = true
        // Captures the page this request is for, since page may change before the reply arrives.
        val requestPage = page
        ApiManager.engineerApi.getQuestionTags(TAG_TYPE, keyword, requestPage, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NQuestionTag>(this, requestPage == 1) {
                override fun onSuccess(t: NQuestionTag) {
                    loadingDialog?.dismissLater()
                    loading = false
                    // Page 1 starts a new result set, so the earlier tags are dropped.
                    if (requestPage == 1) tags.clear()
                    tags.addAll(t.data)
                    // A short page ends paging: 13 of 20 sets noMore. A full page of 20 leaves it
                    // off, so if that was the last page, the next request returns 0 and then sets
                    // it.
                    noMore = t.data.size < PAGE_SIZE
                    adapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    loading = false
                    // Undoes the increment so the next scroll retries the same page; after a
                    // failed page 3, page goes back to 2 and the listener asks for 3 again. It is
                    // skipped if page changed meanwhile.
                    if (requestPage > 1 && page == requestPage) page--
                    ApiManager.showError(e)
                }
            })
    }

    private inner class TagAdapter : RecyclerView.Adapter<TagHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TagHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_question_tag, parent, false) as TextView)

        override fun onBindViewHolder(holder: TagHolder, position: Int) {
            val tag = tags[position]
            holder.name.text = tag.name
            // Built with this activity and the tag, one per bind.
            holder.name.setOnClickListener(ClickActionListener(this@QuestionTagActivity, tag))
        }

        override fun getItemCount() = tags.size
    }

    private class TagHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    companion object {
        const val defaultIndex = 0
        /**
         * The tag type sent with every request; the ask screen passes the same value for its first
         * page.
         */
        private const val TAG_TYPE = "1"
        /**
         * The page size sent to the server, and also the threshold that sets noMore.
         */
        private const val PAGE_SIZE = 20
    }
}
