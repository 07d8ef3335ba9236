/*
 * Runs PreviewImageActivity under Robolectric with a paused main looper. The activity is launched
 * by an intent that carries a list of image paths and a starting index. Each test builds a fresh
 * activity through open. The tests check the title that follows the pager's page, the long-press
 * save with and without the storage permission, and how the screen closes on an empty list or the
 * back button. The test server starts once for the class. Any result that lands later on the
 * looper is awaited with TestServer.waitFor.
 */
package com.cyrivia.client.upload

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.widget.PreviewImageActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The photo preview pager ("n / m"), and a long press saving the photo to the gallery folder. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PreviewImageTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    /**
     * JUnit 4 reads rules from public members, so the annotation goes on the property's getter.
     * TemporaryFolder removes its files after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The "images" extra is the path list and "current" is the zero-based starting page. setup()
     * takes the activity through create, start and resume before it is returned.
     */
    private fun open(images: ArrayList<String>, current: Int): PreviewImageActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PreviewImageActivity::class.java)
            .putStringArrayListExtra("images", images).putExtra("current", current)
        return Robolectric.buildActivity(PreviewImageActivity::class.java, intent).setup().get()
    }

    @Test
    fun thePagerTitlesThePhotoAndALongPressSavesIt() {
        // The pattern wraps as it passes the Byte range, so a truncated or altered copy would fail
        // the byte comparison. For example, index 20 gives 140, which is stored as -116.
        val bytes = ByteArray(300) { (it * 7).toByte() }
        // Both photos hold the same bytes, so the check at the end passes whichever page the pager
        // keeps as child 0.
        val photos = arrayListOf(folder.newFile("a.jpg").apply { writeBytes(bytes) }.absolutePath, folder.newFile("b.jpg").apply { writeBytes(bytes) }.absolutePath)
        val preview = open(photos, 1)
        val title = preview.findViewById<TextView>(R.id.tv_title)
        // Index 1 is the second photo, so the title shows a one-based page over the count.
        assertEquals("2 / 2", title.text.toString().trim())
        val pager = preview.findViewById<ViewPager>(R.id.view_pager)
        // The title is asserted right after the page is set, without idling the looper, so the
        // pager's page change updates it synchronously.
        pager.currentItem = 0
        assertEquals("1 / 2", title.text.toString().trim())
        // The permission is granted before the long press, so the save goes ahead with no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The pager adds its page views only after layout, so the test waits until at least one
        // child exists.
        TestServer.waitFor { pager.childCount.takeIf { it > 0 } }
        pager.getChildAt(0).performLongClick()
        // The toast is the saved prefix followed by the file path. Taking the text after the first
        // colon yields the path.
        val toast = TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("已保存至:") } }!!
        val saved = File(toast.substringAfter(":").trim())
        // The saved file must sit directly in a folder named after the package, under the external
        // storage root. The path is the failure message.
        assertTrue(saved.path, saved.parentFile == File(Environment.getExternalStorageDirectory(), preview.packageName))
        assertArrayEquals(bytes, saved.readBytes())
    }

    @Test
    fun withoutStoragePermissionNothingIsSaved() {
        // The storage permission is never granted here, so the long press must ask for it.
        val preview = open(arrayListOf(folder.newFile("c.jpg").absolutePath), 0)
        val pager = preview.findViewById<ViewPager>(R.id.view_pager)
        TestServer.waitFor { pager.childCount.takeIf { it > 0 } }
        pager.getChildAt(0).performLongClick()
        // Robolectric records the activity's permission request. The test answers with the same
        // request code and a denial, so the activity's result handler takes the refusal branch.
        val asked = shadowOf(preview).lastRequestedPermission
        preview.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("请打开读写权限", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutPhotosThePreviewCloses() {
        // An empty list makes the activity finish during setup and show a toast.
        val preview = open(arrayListOf(), 0)
        assertTrue(preview.isFinishing)
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backClosesThePreview() {
        // The path does not exist, so the back button must close the screen even when no image
        // loads.
        val preview = open(arrayListOf("/nowhere/x.jpg"), 0)
        preview.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(preview.isFinishing)
    }
}
