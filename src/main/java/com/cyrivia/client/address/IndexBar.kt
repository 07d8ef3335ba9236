/*
 * Draws a vertical column of index labels, A to Z unless setData replaces them, and tells a
 * listener which label a finger is over while it presses or drags. The content height is split
 * into equal cells, one per label. onSizeChanged and setData recompute the cell height, and both
 * drawing and touch mapping rely on it. The last reported cell is remembered, so each new cell is
 * reported once, and the listener gets a release call when the gesture ends.
 */
package com.cyrivia.client.address

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.cyrivia.client.R

class IndexBar(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    interface OnIndexListener {
        fun onIndexSelected(index: Int, value: String)
        fun onIndexReleased()
    }

    private var cellHeight = 0
    private var textColor = 0
    private var textSize = 0f
    private var pressedColor = 0
    private var listener: OnIndexListener? = null
    private var indexLetters: List<String> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var lastIndex = -1

    init {
        textColor = Color.BLACK
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
        pressedColor = Color.BLACK
        indexLetters = listOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
        // Values from the theme override the defaults set above, and the TypedArray is recycled
        // once it has been read.
        context.theme.obtainStyledAttributes(attrs, R.styleable.IndexBar, 0, 0).apply {
            for (index in 0 until indexCount) {
                when (val attr = getIndex(index)) {
                    R.styleable.IndexBar_pressedColor -> pressedColor = getColor(attr, pressedColor)
                    R.styleable.IndexBar_textColor -> textColor = getColor(attr, textColor)
                    R.styleable.IndexBar_textSize -> textSize = getDimensionPixelSize(attr, textSize.toInt()).toFloat()
                }
            }
            recycle()
        }
        paint.textSize = textSize
        paint.color = textColor
        lastIndex = -1
    }

    /**
     * Integer division drops the remainder. For example, 530 px of content over 26 labels gives 20
     * px cells and leaves 10 px unused at the bottom.
     */
    private fun computeCellHeight() {
        cellHeight = (height - paddingTop - paddingBottom) / indexLetters.size
    }

    private fun updateSelection(event: MotionEvent) {
        // Maps the touch to a cell. With y 45, top padding 5 and cell height 20, (45-5)/20 = 2
        // gives label C. coerceIn pins drags above or below the bar to the first or last label.
        val i = ((event.y - paddingTop) / cellHeight).toInt().coerceIn(0, indexLetters.size - 1)
        if (lastIndex != i) {
            listener?.onIndexSelected(i, indexLetters[i])
            lastIndex = i
        }
    }

    override fun onDraw(canvas: Canvas) {
        val top = paddingTop
        // This baseline offset centres the glyph box in a cell. fontMetrics.top is negative, so
        // with cell 20, top -15 and bottom 4 it is (20-4+15)/2 = 15.5.
        val y = (cellHeight - paint.fontMetrics.bottom - paint.fontMetrics.top) / 2
        for ((index, letter) in indexLetters.withIndex()) {
            canvas.drawText(letter, (width / 2 - paint.measureText(letter) / 2), (top + cellHeight * index + y), paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val bounds = Rect()
        var baseline = 0
        var width = 0
        // The wanted size is the widest label's width by the tallest label's height times the
        // label count; resolveSize then fits that to the parent's limits.
        for (letter in indexLetters) {
            paint.getTextBounds(letter, 0, letter.length, bounds)
            width = maxOf(bounds.width(), width)
            baseline = maxOf(bounds.height(), baseline)
        }
        val height: Int = baseline * indexLetters.size
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        computeCellHeight()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true for every action keeps the rest of the gesture coming to this view.
        // event.action is not masked, so actions from a second pointer fall into the else branch
        // and end the selection as a release does.
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                setBackgroundColor(pressedColor)
                updateSelection(event)
                true
            }
            MotionEvent.ACTION_MOVE -> {
                updateSelection(event)
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                setBackgroundResource(android.R.color.transparent)
                listener?.onIndexReleased()
                // The reset lets the next press report its cell, even when it is the same letter
                // as before.
                lastIndex = -1
                true
            }
            else -> {
                setBackgroundResource(android.R.color.transparent)
                listener?.onIndexReleased()
                lastIndex = -1
                true
            }
        }
    }

    fun setData(data: List<String>) {
        indexLetters = data
        computeCellHeight()
    }

    fun setOnIndexPressedListener(listener: OnIndexListener?) {
        this.listener = listener
    }
}
