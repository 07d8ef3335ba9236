/*
 * Handles the RECORD_AUDIO permission result. When permission is granted, it repeats the voice
 * start sequence from SearchClickListener: start recognition on the search input, hide the
 * keyboard, show a VoiceSearchPopup, post StartDialogRunnable and attach a VoicePopupListener.
 * When permission is denied, nothing happens. Unlike the click path, it does not check
 * searchPending.
 */
package search

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultCallback
import com.cyrivia.client.R
import com.cyrivia.client.search.SearchActivity

class VoicePermissionCallback(private val activity: SearchActivity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) {
        if (isGranted) {

            //语音检索
            VoiceSearchHelper.startVoiceSearch(activity, activity.findViewById(R.id.search_input))

            //hid keyboard
            val view = activity.currentFocus
            if (view != null) {
                val imm: InputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }

            val popup = VoiceSearchPopup(activity)

            popup.show()


            // As in the click path, this throws if processHandler is null.
            activity.processHandler!!.post(StartDialogRunnable)





            popup.listener = VoicePopupListener(activity)
        }
    }
}
