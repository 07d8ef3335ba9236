/*
 * Turns a measured grid width into a photo cell size; onSizeReady and layoutImages both end in the
 * same holder bind.
 */
package com.cyrivia.client.comment

import android.view.View
import androidx.gridlayout.widget.GridLayout
import app.display.DisplayUtils
import viewsize.SizeCallback

/**
 * Lays out a comment's photos once the grid of the goods comment detail header has a width: three
 * square cells per row with two 8dp gaps, the cell size kept by the holder for later binds.
 */
class ImageGridCallback(
    private val holder: GoodsCommentDetailActivity.CommentViewHolder,
    private val comment: GoodsComment
) : SizeCallback {

    override fun onSizeReady(view: View, width: Int, height: Int) {
        layoutImages(view as GridLayout, width, height)
    }

    /**
     * Can also be called directly with a known width, and height is unused. At 720px with 8dp =
     * 16px, (720 - 32) / 3 = 229 after truncation.
     */
    fun layoutImages(grid: GridLayout, width: Int, height: Int) {
        holder.imageSize = (width - DisplayUtils.dpToPx(8f) * 2) / 3
        holder.bindImages(grid, holder.imageSize, comment.imageList)
    }
}
