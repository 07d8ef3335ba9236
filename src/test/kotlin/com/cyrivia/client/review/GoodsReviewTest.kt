/*
 * Checks the goods review screens under Robolectric against TestServer. It opens the review list
 * with a "goods" extra and the group-buy list with a "groupGoods" extra, then follows the detail
 * screen with its replies and reply box, and likes on a review. openList builds the list and waits
 * for its first page; rows and text from ReviewScreens read the laid-out rows. Photo layout is
 * checked through each grid cell's margins, two photos in a row giving (0, 0) and (gap, 0). The
 * reply test keeps the list open while the detail screen runs, since a reply must also raise the
 * count the list shows.
 */
package com.cyrivia.client.review

import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import app.display.DisplayUtils
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.comment.GoodsCommentActivity
import com.cyrivia.client.comment.GoodsCommentDetailActivity
import com.cyrivia.client.comment.GroupGoodsCommentActivity
import com.cyrivia.client.main.GroupGoods
import com.cyrivia.client.review.ReviewScreens.rows
import com.cyrivia.client.review.ReviewScreens.text
import com.cyrivia.client.widget.PreviewImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** R1-R3 (and the photo tap of P9): a goods item's reviews, one review with its replies, likes. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GoodsReviewTest {

    companion object {
        /**
         * The account these tests sign in with.
         */
        const val PHONE = "13955555550"

        /**
         * Starts the test server once for the class; BeforeClass needs a static method, hence
         * JvmStatic.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signIn() {
        TestServer.signIn(PHONE)
    }

    /** The list as the H5 goods page opens it (extra "goods"), once its first page has arrived. */
    private fun openList(): GoodsCommentActivity {
        // The list reads the goods from its "goods" extra and loads the reviews; the first page
        // arrives asynchronously, so the adapter is polled until it holds reviews.
        val intent = Intent(RuntimeEnvironment.getApplication(), GoodsCommentActivity::class.java).putExtra("goods", ReviewScreens.goods())
        val list = Robolectric.buildActivity(GoodsCommentActivity::class.java, intent).setup().get()
        TestServer.waitFor { list.adapter.comments.takeIf { it.isNotEmpty() } }
        return list
    }

    /**
     * 8dp converted to pixels for the display Robolectric sets up, the spacing expected between
     * photos in a row.
     */
    private val gap = DisplayUtils.dpToPx(8f)

    /** Each photo's gap before it and above it, in grid order (three to a row). */
    private fun gaps(grid: GridLayout) = (0 until grid.childCount).map {
        (grid.getChildAt(it).layoutParams as ViewGroup.MarginLayoutParams).let { lp -> lp.marginStart to lp.topMargin }
    }

    @Test
    fun listShowsTheGoodsReviewsAndAPhotoOpensThePreview() {
        val list = openList()
        val rows = rows(list.findViewById(R.id.recycler_view))
        assertEquals(listOf("老王", "匿名用户"), rows.map { text(it, R.id.comment_user_nickname) })
        assertEquals("机油不错，跑长途很省心", text(rows[0], R.id.comment_content))
        val grid = rows[0].findViewById<GridLayout>(R.id.comment_image_grid)
        // Photos are added to the grid asynchronously, so the count is polled until it reaches 2.
        TestServer.waitFor { grid.childCount.takeIf { it == 2 } }
        assertEquals(listOf(0 to 0, gap to 0), gaps(grid))
        grid.getChildAt(1).performClick()
        val preview = shadowOf(list).nextStartedActivity
        assertEquals(PreviewImageActivity::class.java.name, preview.component!!.className)
        // The preview opens at the tapped photo: index 1 for the second one.
        assertEquals(1, preview.getIntExtra("current", -1))
    }

    @Test
    fun aGroupBuysReviewListShowsItsGoodsReviews() {
        // The group-buy list is opened with a GroupGoods extra and shows the reviews for that
        // goods id.
        val group = GroupGoods().apply { goodsId = 601; price = 2400 }
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupGoodsCommentActivity::class.java).putExtra("groupGoods", group)
        val list = Robolectric.buildActivity(GroupGoodsCommentActivity::class.java, intent).setup().get()
        TestServer.waitFor { list.adapter.comments.takeIf { it.isNotEmpty() } }
        val rows = rows(list.findViewById(R.id.recycler_view))
        assertEquals(listOf("张师傅"), rows.map { text(it, R.id.comment_user_nickname) })
        val grid = rows[0].findViewById<GridLayout>(R.id.comment_image_grid)
        assertEquals(listOf(0 to 0, gap to 0), TestServer.waitFor { gaps(grid).takeIf { it.size == 2 } })
    }

    @Test
    fun aReplyShowsUnderTheReviewAndRaisesTheListsReplyCount() {
        val list = openList()
        val firstRow = rows(list.findViewById(R.id.recycler_view))[0]
        // The count shown in the list before replying; the detail screen must hold the review plus
        // that many replies.
        val before = text(firstRow, R.id.comment_reply_count).toInt()
        firstRow.findViewById<TextView>(R.id.comment_reply_count).performClick()
        val next = shadowOf(list).nextStartedActivity
        // The detail screen is built from the intent the list started, so it gets the same extras
        // the list passed.
        val detail = Robolectric.buildActivity(GoodsCommentDetailActivity::class.java, next).setup().get()
        TestServer.waitFor { detail.adapter.items.takeIf { it.size == 1 + before } }
        val grid = rows(detail.findViewById(R.id.recycler_view))[0].findViewById<GridLayout>(R.id.comment_image_grid)
        assertEquals(listOf(0 to 0, gap to 0), TestServer.waitFor { gaps(grid).takeIf { it.size == 2 } })
        val input = detail.findViewById<EditText>(R.id.comment_reply_input)
        input.setText("确实好用")
        detail.findViewById<TextView>(R.id.comment_reply_publish).performClick()
        // After publishing, the detail list grows by one reply, the input is emptied and a toast
        // confirms it.
        TestServer.waitFor { detail.adapter.items.takeIf { it.size == 2 + before } }
        val reply = rows(detail.findViewById(R.id.recycler_view))[1]
        assertEquals("确实好用", text(reply, R.id.comment_reply_content))
        assertEquals("", input.text.toString())
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast())
        // The still-open list must show the count raised by one, e.g. 3 becoming 4, so the change
        // reaches the list without reopening it.
        val count = TestServer.waitFor { text(rows(list.findViewById(R.id.recycler_view))[0], R.id.comment_reply_count).takeIf { it == "${before + 1}" } }
        assertEquals("${before + 1}", count)
    }

    @Test
    fun aBlankReplyIsNotSent() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GoodsCommentDetailActivity::class.java)
            .putExtra("goods", ReviewScreens.goods()).putExtra("comment_id", 802L)
        val detail = Robolectric.buildActivity(GoodsCommentDetailActivity::class.java, intent).setup().get()
        TestServer.waitFor { detail.adapter.items.takeIf { it.isNotEmpty() } }
        // Input of spaces only counts as blank; the reply must not be sent.
        detail.findViewById<EditText>(R.id.comment_reply_input).setText("   ")
        detail.findViewById<TextView>(R.id.comment_reply_publish).performClick()
        // A block that never yields a value keeps waitFor polling, which lets any queued request
        // run its course before the count is checked.
        TestServer.waitFor { null }
        assertEquals(1, detail.adapter.items.size)
    }

    @Test
    fun withoutAReviewIdTheDetailScreenCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GoodsCommentDetailActivity::class.java).putExtra("goods", ReviewScreens.goods())
        val detail = Robolectric.buildActivity(GoodsCommentDetailActivity::class.java, intent).setup().get()
        // With no "comment_id" extra the detail screen finishes at once and says why in a toast.
        assertTrue(detail.isFinishing)
        assertEquals("评论ID不能为空", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLikeFollowsTheServerBothWays() {
        val list = openList()
        // The second review's like count; each tap waits for the server, so the text is polled
        // until it changes.
        val thumb = rows(list.findViewById<RecyclerView>(R.id.recycler_view))[1].findViewById<TextView>(R.id.comment_thumbup_count)
        val before = thumb.text.toString().toInt()
        thumb.performClick()
        assertEquals("${before + 1}", TestServer.waitFor { thumb.text.toString().takeIf { it != "$before" } })
        // A second tap takes the like back, returning the count to its value before the first tap.
        thumb.performClick()
        assertEquals("$before", TestServer.waitFor { thumb.text.toString().takeIf { it == "$before" } })
    }
}
