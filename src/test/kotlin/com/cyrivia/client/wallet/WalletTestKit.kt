package com.cyrivia.client.wallet

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.widget.PasswordInputView
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Small steps the wallet and settings tests share. */
object WalletTestKit {
    /** Waits until a toast with [text] was shown (server answers arrive in between). */
    fun toast(text: String): Boolean = TestServer.waitFor { ShadowToast.showedToast(text).takeIf { it } } ?: false

    /**
     * The screen started last (by [activity]'s action just before), or null; the record of started screens
     * is shared by the whole run (sign-in starts MainActivity) and pops the latest first, so it is emptied on the way.
     */
    fun nextStarted(activity: Activity): Intent? {
        val latest = shadowOf(activity).nextStartedActivity
        while (shadowOf(activity).nextStartedActivity != null) Unit
        return latest
    }

    /** The window of the latest popup (payment, password). */
    fun latestPopup(): PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!

    /** Types [password] into the 6-digit password popup that is open. */
    fun enterPassword(password: String) {
        latestPopup().contentView.findViewById<PasswordInputView>(R.id.password_view).setText(password)
    }

    /** Lays [list] out so that its rows exist as views; returns row [index]. */
    fun row(list: RecyclerView, index: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.getChildAt(index)
    }
}
