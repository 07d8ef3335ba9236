/*
 * Compiled into class ToastExt, so Java calls ToastExt.showToast(context, text) and
 * ToastExt.toast(context, text). Both forward to ToastUtils.show.
 */
@file:JvmName("ToastExt")

package util

import android.content.Context
import toast.ToastUtils

/** Shows [text] as a short toast. */
fun showToast(context: Context, text: CharSequence?) {
    ToastUtils.show(context, text)
}

/** Shows [text] as a short toast from this context. */
fun Context.toast(text: CharSequence?) {
    ToastUtils.show(this, text)
}
