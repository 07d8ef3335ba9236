/*
 * Serves as one click listener for the search screen, with actionId choosing the behaviour. 0 goes
 * back, 1 runs a keyword search, 2 opens the cart, and any other value starts voice search. The
 * voice path hides the keyboard, then stops unless searchPending is set. It then checks
 * RECORD_AUDIO: if granted, it starts recognition on the input, shows a VoiceSearchPopup, posts
 * StartDialogRunnable to processHandler and attaches a VoicePopupListener. Otherwise it launches
 * the permission request, and VoicePermissionCallback finishes the sequence later.
 */
package search

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.cyrivia.client.R
import com.cyrivia.client.cart.CartActivity
import com.cyrivia.client.search.SearchActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import permission.PermissionChecker
import toast.ToastUtils

class SearchClickListener(private val activity: SearchActivity, private val actionId: Int) :
    View.OnClickListener {


    override fun onClick(v: View?) {

        when (actionId) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                activity.mKeyword =
                    activity.findViewById<EditText>(R.id.search_input).editableText.toString()

                // isBlank also catches whitespace-only input: for example, "  " becomes the fixed
                // default keyword. The default is written back to the field so the field and
                // mKeyword agree.
                if (activity.mKeyword.isBlank()) {
                    activity.mKeyword = "轮胎"
                    activity.findViewById<EditText>(R.id.search_input).setText("轮胎")
                }

                activity.showSearchResults()
                // Clears any end-of-list state left from an earlier search before the new search
                // is called.
                activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                    .setNoMoreData(false)
                activity.search()
            }
            2 -> {

                activity.startActivity(Intent(activity, CartActivity::class.java))
            }
            else -> {
                //hid keyboard
                val view = activity.currentFocus
                // The keyboard is hidden before the readiness check, so it closes even when voice
                // is unavailable.
                if (view != null) {
                    val imm: InputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }

                // When searchPending is false, only a toast is shown and the click ends with no
                // permission check.
                if(!activity.searchPending){
                    ToastUtils.show(activity,"语音功能暂未初始化")
                    return
                }

                if (PermissionChecker.checkSelfPermission(
                        activity,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                ) {

                    VoiceSearchHelper.startVoiceSearch(
                        activity,
                        activity.findViewById(R.id.search_input)
                    )

                    //hid keyboard
                    val view = activity.currentFocus
                    if (view != null) {
                        val imm: InputMethodManager =
                            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }

                    val popup = VoiceSearchPopup(activity)

                    popup.show()

                    // processHandler!! throws if the handler is null. The dialog start runs on
                    // that handler, after the popup is already on screen.
                    activity.processHandler!!.post(StartDialogRunnable)

                    // VoicePopupListener.dismiss posts the matching StopDialogRunnable to this
                    // same handler.
                    popup.listener = VoicePopupListener(activity)
                } else {
                    // Without permission, a request is launched. VoicePermissionCallback repeats
                    // the voice start sequence only when it is granted. (Registered by the
                    // activity before it started: a started activity can't register one.)
                    activity.voicePermission.launch(Manifest.permission.RECORD_AUDIO,null)
                }
            }
        }
    }
}
