/*
 * Draws a solid bar of the given color and height above every list item except the one at adapter
 * position 0. getItemOffsets reserves that gap as a top inset, and onDraw paints the bars into the
 * gaps beneath the items.
 */
package app.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ColorDividerDecoration(private val color: Int, private val dividerHeight: Int) :
    RecyclerView.ItemDecoration() {
    private val paint: Paint

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = this.color
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Position 0 gets no inset, and neither does RecyclerView.NO_POSITION (-1), which a view
        // being removed can report.
        if (0 < position) {
            outRect.top = dividerHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A color of 0 (fully transparent) skips painting, but getItemOffsets still reserves the
        // gap, so items stay spaced apart.
        if (this.color == 0) {
            return
        }
        val left = parent.paddingStart
        val right = parent.width - parent.paddingEnd
        val childCount = parent.childCount
        // Loops over attached child views by screen index, not by adapter position. For a child
        // with top 100, topMargin 0 and dividerHeight 2, the bar spans y 98 to 100.
        for (i in 1 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.top + params.topMargin
            val bottom = top
            c.drawRect(left.toFloat(), (top - dividerHeight).toFloat(), right.toFloat(), bottom.toFloat(), paint)
        }
    }
}
