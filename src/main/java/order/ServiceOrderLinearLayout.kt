/*
 * A LinearLayout held to vertical orientation for service-order lists, with DEFAULT_MODE set to 0.
 */
package order

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Vertical container of a service-order list; [DEFAULT_MODE] is the mode it starts in.
 */
class ServiceOrderLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        const val DEFAULT_MODE = 0
    }

    init {
        // Set in init, after the superclass constructor has read the attributes, so it overrides
        // any orientation given in XML.
        orientation = VERTICAL
    }
}
