/*
 * Tests the surf tab's feed list and the feed detail screen under Robolectric on a tall screen, so
 * every row binds. Each test signs in, grants fine location and clears earlier started intents.
 * Every activity the helpers build goes into opened and is torn down after the test. Results are
 * checked against the server through the feed and cart APIs, often by comparing values read before
 * and after an action. The tests cover inline playback, likes in the list and in the detail, the
 * goods in a feed, paged comments and replies to comments.
 */
package com.cyrivia.client.surf

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener2.SkuPickerDialog
import app.listener3.FeedListFragment
import app.network.ApiManager
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.web.WebActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The surf tab and feed detail against the server stand-in. A tall screen lays out every row. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h4000dp")
class SurfTest {

    companion object {
        const val PHONE = "13900000002"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signIn() {
        TestServer.signIn(PHONE)
        // Fine location is granted before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Clearing the queue makes nextStartedActivity return only activities this test starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    }

    /**
     * Controllers of the screens built by the helpers, torn down after each test so they do not
     * keep running into the next one.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    /** The feed as the server lists it now for this account. */
    private fun serverFeed(id: Long): Feed = ApiManager.feedApi.getFeedList(1, 10).blockingGet().feeds.first { it.id == id }

    /**
     * Only the first page of ten is read, which is enough for the counts used here.
     */
    private fun comments(id: Long): List<FeedComment> = ApiManager.feedApi.getCommentList(id, 1, 10).blockingGet().commentList

    /** The surf tab's feed list, opened as the tab extra "surf" opens it. */
    private fun surfTab(): FeedListFragment {
        // A tab keeps its fragment until its MainActivity is destroyed; start from none, as a new process does.
        MainActivity.MainTab.values().forEach { it.fragment = null }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("tab", "surf")).setup().also { opened += it }.get()
        // The wait ends only when adapter position 1 has a view holder, meaning the feed page has
        // loaded and at least two rows are laid out.
        return TestServer.waitFor {
            main.supportFragmentManager.fragments.filterIsInstance<FeedListFragment>().firstOrNull()?.takeIf {
                it.view?.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(1) != null
            }
        }!!
    }

    private fun surfList(): RecyclerView = surfTab().requireView().findViewById(R.id.recycler_view)

    private fun detail(feed: Feed): FeedDetailActivity =
        Robolectric.buildActivity(FeedDetailActivity::class.java, Intent().putExtra("feed", feed)).setup().also { opened += it }.get()

    /** Every text shown under [view]. */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun feedListShowsThePagePlaysARowInlineAndOpensItsDetail() {
        val tab = surfTab()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("冬季重卡保养要点", row.findViewById<TextView>(R.id.feed_title_tv).text.toString())
        // The page holds exactly two feeds.
        assertEquals(2, list.adapter!!.itemCount)
        // A tap plays the row inline in the one shared player.
        row.findViewById<View>(R.id.prepare_view).performClick()
        // After the tap the fragment's single videoView sits in row 0's player container, and
        // playingPosition records that row.
        assertEquals(0, tab.playingPosition)
        assertTrue(row.findViewById<ViewGroup>(R.id.player_container).getChildAt(0) === tab.videoView)
        row.performClick()
        val next = TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!
        assertEquals(FeedDetailActivity::class.java.name, next.component!!.className)
        // The detail intent carries the tapped feed, whose id is 301.
        assertEquals(301L, next.getParcelableExtra<Feed>("feed")!!.id)
        // without a feed the detail screen closes at once
        val empty = Robolectric.buildActivity(FeedDetailActivity::class.java, Intent()).setup()
        assertTrue(empty.get().isFinishing)
        // This controller is not in opened, so it is destroyed here.
        empty.destroy()
    }

    @Test
    fun likeInTheListThenUnlikeInTheDetail() {
        // The feed's state is read first, so the test holds whether feed 302 starts liked or not.
        val before = serverFeed(302)
        val list = surfList()
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ll_like).performClick()
        val liked = TestServer.waitFor { serverFeed(302).takeIf { it.isLike != before.isLike } }!!
        // The count moves by one in the direction of the toggle: a count of 5 when not liked
        // becomes 6, and 5 when liked becomes 4.
        assertEquals(before.likeCount + if (before.isLike) -1 else 1, liked.likeCount)
        // The list redraws after the server answers, so the test waits for the row showing the new
        // count.
        val row = TestServer.waitFor {
            list.findViewHolderForAdapterPosition(1)?.itemView?.takeIf { it.findViewById<TextView>(R.id.feed_like_count_tv).text == liked.likeCount.toString() }
        }!!
        assertEquals(liked.isLike, row.findViewById<View>(R.id.feed_like_btn).isSelected)

        val screen = detail(liked)
        screen.findViewById<View>(R.id.ll_like).performClick()
        // Tapping like again in the detail brings the count back to its value before the test.
        TestServer.waitFor { screen.findViewById<TextView>(R.id.feed_like_count).text.takeIf { it == before.likeCount.toString() } }
        assertEquals(before.likeCount.toString(), screen.findViewById<TextView>(R.id.feed_like_count).text.toString())
        assertEquals(before.isLike, serverFeed(302).isLike)
    }

    @Test
    fun detailListsTheGoodsAndAddsOneToTheCart() {
        val screen = detail(serverFeed(301))
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The goods load after the screen opens, so the test waits until one of them shows.
        TestServer.waitFor { texts(list).takeIf { "空气滤芯" in it } }
        assertTrue(texts(list).containsAll(listOf("重卡机油 15W-40", "空气滤芯")))
        // The cart's size is counted as goods summed over all cart entries, the same measure used
        // after adding.
        val cartBefore = ApiManager.cartApi.getShopCartList().blockingGet().cartList.sumOf { it.goods.size }
        // The goods row is found by its text rather than its index.
        val goodsRow = (0 until list.childCount).map { list.getChildAt(it) }.first { "空气滤芯" in texts(it) }
        goodsRow.findViewById<View>(R.id.goods_add_cart).performClick()
        // Adding opens a SKU picker, and confirming it with its default choice adds the item.
        val picker = TestServer.waitFor { ShadowDialog.getLatestDialog() as? SkuPickerDialog }!!
        picker.findViewById<View>(R.id.confirm_button).performClick()
        TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "添加购物车成功" } }
        assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast())
        assertEquals(cartBefore + 1, ApiManager.cartApi.getShopCartList().blockingGet().cartList.sumOf { it.goods.size })
        goodsRow.performClick()
        val web = TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // A tap on the goods row opens its page in WebActivity with that URL.
        assertEquals("http://h5.app.example/goods/502.html", web.getStringExtra("url"))
    }

    @Test
    fun commentsComeTenAPageAndLoadMoreEndsAtTheLast() {
        // Twelve comments are posted, numbered 0 to 11.
        repeat(12) { ApiManager.feedApi.postAppraisal(301, 0, "第${it}条").blockingGet() }
        val screen = detail(serverFeed(301))
        // Items of type 4 are comment entries; their content is what the list shows.
        fun shown() = screen.adapter.items.filter { it.type == 4 }.map { it.comment!!.content }
        TestServer.waitFor { shown().takeIf { it.size == 10 } }
        val refresh = screen.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        // autoLoadMore returns true when it starts loading another page.
        assertTrue(refresh.autoLoadMore())
        TestServer.waitFor { shown().takeIf { it.size > 10 } }
        // The block never yields a value, so the wait lets any other queued loading run before the
        // check.
        TestServer.waitFor<Unit> { null }
        // All twelve comments show, newest first: ten from the first page, then two from the
        // second.
        assertEquals((11 downTo 0).map { "第${it}条" }, shown())
        // With every comment loaded, no further page is requested.
        assertFalse(refresh.autoLoadMore()) // no more data
    }

    @Test
    fun commentThenReplyAppearInTheList() {
        val feed = serverFeed(302)
        val screen = detail(feed)
        val input = screen.findViewById<EditText>(R.id.feed_comment_input)
        val count = comments(302).size
        // A blank comment sends nothing.
        input.setText("   ")
        screen.findViewById<View>(R.id.feed_comment_publish).performClick()
        // The block never yields a value, so any send the blank click queued would have run before
        // the count is compared.
        TestServer.waitFor<Unit> { null }
        assertEquals(count, comments(302).size)
        input.setText("机油多久换一次？")
        screen.findViewById<View>(R.id.feed_comment_publish).performClick()
        // The newest comment is first in the list.
        val posted = TestServer.waitFor { comments(302).takeIf { it.size == count + 1 } }!!.first()
        assertEquals("机油多久换一次？", posted.content)
        // A successful send clears the input.
        assertEquals("", TestServer.waitFor { input.text.toString().takeIf { it.isEmpty() } })

        // Reopened, the comment is listed; its reply button answers it.
        val again = detail(feed)
        val list = again.findViewById<RecyclerView>(R.id.recycler_view)
        val row = TestServer.waitFor {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "机油多久换一次？" in texts(it) }
        }!!
        // The reply button makes the next send a reply to this comment.
        row.findViewById<View>(R.id.feed_comment_replay).performClick()
        // A failed send (no network) keeps the reply target, so sending again is still the reply.
        app.listener3.ReplyPostCallback(again.feedCommentModule, again).onError(java.io.IOException("网络错误"))
        again.findViewById<EditText>(R.id.feed_comment_input).setText("半年一次")
        again.findViewById<View>(R.id.feed_comment_publish).performClick()
        // The reply is found under the posted comment's replyComment list and not as a new
        // top-level comment.
        val reply = TestServer.waitFor { comments(302).first { it.id == posted.id }.replyComment.firstOrNull() }!!
        assertEquals("半年一次", reply.content)
    }
}
