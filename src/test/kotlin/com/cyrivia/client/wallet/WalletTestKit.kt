/*
 * Gathers the steps wallet tests repeat around Robolectric shadows: waiting for a toast, taking
 * the latest started screen, and typing into the open password popup. toast relies on
 * TestServer.waitFor returning null when no toast appears. enterPassword needs the popup to be
 * open already, so it is called right after the click that opens it.
 */
package com.cyrivia.client.wallet

import android.app.Activity
import android.content.Intent
import android.widget.PopupWindow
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
        // Read first, so the latest intent is kept before the loop discards the older ones.
        val latest = shadowOf(activity).nextStartedActivity
        // Pops until null; the body is empty because each condition check already removes one
        // entry.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        return latest
    }

    /** The window of the latest popup (payment, password). */
    fun latestPopup(): PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!

    /** Types [password] into the 6-digit password popup that is open. */
    fun enterPassword(password: String) {
        // latestPopup throws when no popup was shown, so this must follow the click that opens the
        // password popup.
        latestPopup().contentView.findViewById<PasswordInputView>(R.id.password_view).setText(password)
    }
}
