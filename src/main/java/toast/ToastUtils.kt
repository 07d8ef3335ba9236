/*
 * Collects static helpers behind one object, each @JvmStatic so Java calls them on the class. It
 * holds two short-toast overloads, a SKU check that forwards to Goods.validateSku, boolean guards
 * that throw IllegalStateException, and a layout inflater.
 */
package toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Short toasts; callers' other spellings (showToast, toast, showText, showToastRes, showRes) are [show]. */
object ToastUtils {

    /** Shows [text] as a short toast; null shows an empty one. */
    @JvmStatic
    fun show(context: Context, text: CharSequence?) {
        // Toast.makeText needs a thread with a Looper, normally the main thread, and throws
        // otherwise.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** Shows the string resource [resId] as a short toast. */
    @JvmStatic
    fun show(context: Context, @StringRes resId: Int) {
        // An unknown resource id throws Resources.NotFoundException.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    /** The SKU check that callers name here: [com.cyrivia.client.goods.Goods.validateSku]. */
    @JvmStatic
    @JvmOverloads
    fun isSkuValid(goods: com.cyrivia.client.goods.Goods, skuId: Long = 0L): Boolean =
        com.cyrivia.client.goods.Goods.validateSku(goods, skuId)

    /** Fails with IllegalStateException when [value] is false: the callers' guard on a key's kind. */
    @JvmStatic
    fun d(value: Boolean) {
        // Resolves to this object's check, not kotlin.check, because a member wins over a
        // top-level function. A false value throws IllegalStateException with "Check failed.".
        check(value)
    }

    /** Same as [d]. */
    @JvmStatic
    fun assertTrue(value: Boolean) {
        d(value)
    }

    /** Same as [d]. */
    @JvmStatic
    fun check(value: Boolean) {
        // The kotlin. prefix is required: unqualified, check would call this same method again and
        // recurse until the stack overflows.
        kotlin.check(value)
    }

    /** Inflates [layoutRes] from [context] into [parent] (attached when [attachToRoot]). */
    @JvmStatic
    fun inflate(
        context: android.content.Context,
        @androidx.annotation.LayoutRes layoutRes: Int,
        parent: android.view.ViewGroup?,
        attachToRoot: Boolean
    ): android.view.View {
        // With a parent and attachToRoot, the parent is returned rather than the inflated view.
        // With a null parent, the root's XML layout params are dropped.
        return android.view.LayoutInflater.from(context).inflate(layoutRes, parent, attachToRoot)
    }
}
