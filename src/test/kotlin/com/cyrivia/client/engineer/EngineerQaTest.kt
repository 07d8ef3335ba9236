/*
 * Robolectric tests for asking and answering engineer questions against TestServer. Each test
 * signs in and clears the starts that sign-in left. It then builds EngineerAskActivity, waiting
 * for its first page of tags, or builds EngineerAnswerActivity from an intent. The ask flow gets a
 * tag back from QuestionTagActivity, fills in title and content, and submits. The test then checks
 * both the ReleaseResultActivity that was started and what the server recorded through
 * TestServer.call. The photo test points PictureSelectionModel at a temporary folder through a
 * system property.
 */
package com.cyrivia.client.engineer

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.luck.picture.lib.PictureSelectionModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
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

/** Ask the engineers a question (title, a picked tag) or answer one, then the release result screen. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EngineerQaTest {

    companion object {
        const val PHONE = "13955555552"
        const val PHOTO_PHONE = "13999999990"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signIn() {
        TestServer.signIn(PHONE)
        // A fresh sign-in goes on to MainActivity; only the starts after it are checked.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    }

    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun noPictures() {
        // JUnit runs this after every test, passing or failing, so the pictures folder from the
        // photo test does not reach the tests after it.
        System.clearProperty(PictureSelectionModel.PICTURES_DIR_PROPERTY)
    }

    private fun rows(list: RecyclerView): List<View> {
        // An exact 1080 by 4000 measure and layout make the RecyclerView attach its rows without a
        // window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The ask screen as JS common.askQuestion() opens it, with its first page of tags. */
    private fun openAsk(): EngineerAskActivity {
        val ask = Robolectric.buildActivity(EngineerAskActivity::class.java).setup().get()
        // Tags come from the server; an empty adapter means the first page has not arrived.
        TestServer.waitFor { ask.questionTagAdapter.items.takeIf { it.isNotEmpty() } }
        return ask
    }

    @Test
    fun aQuestionWithAPickedTagIsReleased() {
        val ask = openAsk()
        ask.findViewById<View>(R.id.tv_question_tags).performClick()
        // The tag screen is opened for a result; its request intent is kept so the result can be
        // fed back below.
        val pick = shadowOf(ask).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(QuestionTagActivity::class.java, pick.intent).setup().get()
        // Polls until the picker's list lays out a row whose text is 液压; the rows of this list are
        // TextViews.
        val tag = TestServer.waitFor { rows(picker.findViewById(R.id.rv_question_tags)).firstOrNull { (it as TextView).text == "液压" } }!!
        tag.performClick()
        // Picking a tag sets the result and finishes the picker at once.
        assertTrue(picker.isFinishing)
        // Hands the picker's result code and data to the ask screen, since the two built
        // activities are not linked.
        shadowOf(ask).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // Drops the picker's start from the queue, so the next started activity is the one that
        // submit opens.
        shadowOf(ask).clearNextStartedActivities()
        ask.findViewById<EditText>(R.id.et_question_title).setText("液压泵异响")
        ask.findViewById<EditText>(R.id.et_question_content).setText("冷车启动时响")
        ask.findViewById<View>(R.id.btn_question_submit).performClick()
        // The release screen is started once the server has answered, so the test polls for it.
        val next = TestServer.waitFor { shadowOf(ask).nextStartedActivity }!!
        assertEquals(ReleaseResultActivity::class.java.name, next.component!!.className)
        val asked = TestServer.call("questionsAsked", PHONE) as String
        // The record must hold the title and the picked tag's id; passing the record as the
        // message shows it on failure.
        assertTrue(asked, asked.contains("液压泵异响") && asked.contains("\"tags_id\":\"2\""))
        val result = Robolectric.buildActivity(ReleaseResultActivity::class.java, next).setup().get()
        result.findViewById<View>(R.id.btn_back_home).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }

    @Test
    fun aQuestionNeedsATitleAndATag() {
        val ask = openAsk()
        ask.findViewById<View>(R.id.btn_question_submit).performClick()
        // The title is checked before the tag: with no title the first message shows, and with a
        // title but no tag the second one does.
        assertEquals("请输入问题标题", ShadowToast.getTextOfLatestToast())
        ask.findViewById<EditText>(R.id.et_question_title).setText("刹车软")
        ask.findViewById<View>(R.id.btn_question_submit).performClick()
        assertEquals("请选择问题标签", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anAnswerIsReleasedAndABlankOneIsNot() {
        // Built directly, with only the id and title set, and passed as the questionInfo extra.
        val info = QuestionInfo(questions_id = 77L, title = "液压泵异响")
        val intent = Intent(RuntimeEnvironment.getApplication(), EngineerAnswerActivity::class.java).putExtra("questionInfo", info)
        val answer = Robolectric.buildActivity(EngineerAnswerActivity::class.java, intent).setup().get()
        assertEquals("液压泵异响", answer.findViewById<TextView>(R.id.tv_question_title).text.toString())
        answer.findViewById<View>(R.id.btn_answer_submit).performClick()
        assertEquals("请输入问题回答", ShadowToast.getTextOfLatestToast())
        answer.findViewById<EditText>(R.id.et_answer_content).setText("检查液压油位")
        answer.findViewById<View>(R.id.btn_answer_submit).performClick()
        val next = TestServer.waitFor { shadowOf(answer).nextStartedActivity }!!
        assertEquals(ReleaseResultActivity::class.java.name, next.component!!.className)
        assertTrue((TestServer.call("answersGiven", PHONE) as String).contains("检查液压油位"))
    }

    @Test
    fun aPhotoPickedForAQuestionIsUploadedAndItsKeySent() {
        TestServer.signIn(PHOTO_PHONE)
        // The second sign-in, for the photo account, queues another start that must be cleared.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val pictures = folder.newFolder("pictures")
        // Writes 64 bytes, 0 through 63, as pump.png so that the folder holds one picture.
        pictures.resolve("pump.png").writeBytes(ByteArray(64) { it.toByte() })
        System.setProperty(PictureSelectionModel.PICTURES_DIR_PROPERTY, pictures.absolutePath)
        val ask = openAsk()
        // Clicks the image in the last row of the files list; the pick reads the folder set above.
        rows(ask.findViewById(R.id.rv_question_files)).last().findViewById<View>(R.id.iv_question_file).performClick()
        TestServer.waitFor { ask.askFileAdapter.files.takeIf { it.isNotEmpty() } }!!
        // Picks the first tag straight from the ask screen's own tag list, without the picker
        // screen.
        rows(ask.findViewById(R.id.rv_question_tags)).first().performClick()
        ask.findViewById<EditText>(R.id.et_question_title).setText("液压泵漏油")
        ask.findViewById<View>(R.id.btn_question_submit).performClick()
        val next = TestServer.waitFor { shadowOf(ask).nextStartedActivity }!!
        assertEquals(ReleaseResultActivity::class.java.name, next.component!!.className)
        val asked = TestServer.call("questionsAsked", PHOTO_PHONE) as String
        // Finds the uploaded object key, of the form question/… .png, in the recorded JSON; null
        // means no image was sent.
        val key = Regex("question/[^\"]+\\.png").find(asked)?.value
        assertTrue(asked, key != null && asked.contains("\"resource_type\":\"image\""))
        // The same key must also be among the stored objects under sample-bucket, so the file was
        // uploaded and not only referenced.
        assertTrue((TestServer.call("storedObjects") as String).contains("sample-bucket/$key"))
    }
}
