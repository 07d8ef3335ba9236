/*
 * Sets up the speech recogniser for the search screen and turns its events into popup updates and
 * a search keyword. startVoiceSearch initialises the NativeNui singleton with a ResultCallback and
 * records in activity.searchPending whether that worked. The callback sends partial text to
 * VoiceSearchPopup.current; a final result fills the search box, sets the keyword and finishes the
 * popup.
 */
package search

import android.widget.EditText
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.NativeNui
import com.cyrivia.client.AppPrefs
import com.cyrivia.client.search.SearchActivity
import org.json.JSONObject
import toast.ToastUtils

/**
 * Voice search with the NUI recogniser, signed in with the "in a word" token kept in AppPrefs.
 * Recognised text goes into the search box and becomes the keyword.
 */
object VoiceSearchHelper {

    /** The token is still valid: gets the recogniser ready. */
    fun showInAWord(activity: SearchActivity, input: EditText) {
        startVoiceSearch(activity, input)
    }

    /** Initialises the recogniser for [activity]; voice search is available once it succeeds. */
    fun startVoiceSearch(activity: SearchActivity, input: EditText) {
        // The recogniser's workspace is the app's private files directory.
        val parameters = JSONObject()
            .put("token", AppPrefs.getString(AppPrefs.PrefKey.InAWordToken) ?: "")
            .put("workspace", activity.filesDir.absolutePath)
            .toString()
        val code = NativeNui.GetInstance().initialize(ResultCallback(activity, input), parameters)
        // searchPending is true only when initialize returns SUCCESS; any other code sets it
        // false.
        activity.searchPending = code == NativeNui.SUCCESS
    }

    private class ResultCallback(
        private val activity: SearchActivity,
        private val input: EditText
    ) : INativeNuiCallback {
        override fun onNuiEventCallback(event: Constants.NuiEvent, resultCode: Int, asrResult: com.alibaba.idst.nui.AsrResult?) {
            when (event) {
                Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT -> {
                    // Partial results with no readable text are skipped, so the popup keeps
                    // showing the text it had.
                    val text = textOf(asrResult) ?: return
                    VoiceSearchPopup.current?.showText(text)
                }
                Constants.NuiEvent.EVENT_ASR_RESULT -> {
                    val text = textOf(asrResult)
                    // A null, unreadable or blank final text counts as a failure: the popup closes
                    // without searching.
                    if (text.isNullOrBlank()) {
                        VoiceSearchPopup.current?.fail()
                        ToastUtils.show(activity, "没有听清，请再说一遍")
                        return
                    }
                    input.setText(text)
                    input.setSelection(text.length)
                    activity.setKeyword(text)
                    // setKeyword runs before finish, so the keyword is in place when the popup's
                    // listener starts the search.
                    VoiceSearchPopup.current?.finish()
                }
                Constants.NuiEvent.EVENT_ASR_ERROR -> {
                    VoiceSearchPopup.current?.fail()
                    ToastUtils.show(activity, "没有听清，请再说一遍")
                }
                else -> {
                }
            }
        }

        private fun textOf(result: com.alibaba.idst.nui.AsrResult?): String? = try {
            // Reads payload.result from the JSON in asrResult; a missing field or malformed JSON
            // throws, and the catch turns that into null.
            result?.let { JSONObject(it.asrResult).getJSONObject("payload").getString("result") }
        } catch (e: Exception) {
            null
        }
    }
}
