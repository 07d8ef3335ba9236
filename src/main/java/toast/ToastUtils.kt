package toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Short toasts; callers' other spellings (showToast, toast, showText, showToastRes, showRes) are [show]. */
object ToastUtils {

    /** Shows [text] as a short toast; null shows an empty one. */
    @JvmStatic
    fun show(context: Context, text: CharSequence?) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** Shows the string resource [resId] as a short toast. */
    @JvmStatic
    fun show(context: Context, @StringRes resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    /** Fails with IllegalStateException when [value] is false: the callers' guard on a key's kind. */
    @JvmStatic
    fun d(value: Boolean) {
        check(value)
    }
}
