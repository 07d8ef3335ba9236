/*
 * Test helpers that walk a view tree depth first, children in index order, to find views by the
 * text a user sees.
 */
package com.cyrivia.client.account

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The first view under this one whose text is [text] (a row or button as a user sees it). */
fun View.withText(text: String): View? {
    if (this is TextView && this.text.toString() == text) return this
    // The first match found is returned, so an earlier child wins over a later one.
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).withText(text)?.let { return it }
    return null
}

/** Every text shown under this view, in layout order. */
fun View.texts(): List<String> = when {
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
