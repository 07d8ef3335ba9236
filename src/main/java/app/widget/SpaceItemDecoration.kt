/*
 * Sets only the left and top offsets. RecyclerView clears outRect before each call, so right and
 * bottom stay 0, and a row that gets no gap keeps a top of 0.
 */
package app.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Empty space between list rows: [left] pixels before every row and [space] pixels above every
 * row but the first. Callers' other names for it (ItemSpaceDecoration, SpacingItemDecoration)
 * are this class.
 */
class SpaceItemDecoration(private val left: Int, private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = left
        // No gap above adapter position 0, or above a view with NO_POSITION (-1).
        if (parent.getChildAdapterPosition(view) > 0) {
            // With space 8, rows 1 and 2 of a three-row list each get 8 px, 16 px of gaps in all.
            outRect.top = space
        }
    }
}
