package com.cyrivia.client.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The screens' title bar, put in layouts as `com.cyrivia.client.widget.Toolbar` with the id
 * `toolbar`. Callers use only what AppCompat's Toolbar offers (title, navigation click, menu
 * inflation and menu clicks), so this adds nothing to it; toolbarStyle keeps the theme's look.
 */
class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : androidx.appcompat.widget.Toolbar(context, attrs, defStyleAttr)
