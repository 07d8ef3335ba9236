/*
 * An EditText that draws itself as a boxed row of maxLength cells, with one dot per typed
 * character. Style attributes are read once at construction. onSizeChanged stores the size that
 * onDraw divides into cells, and onTextChanged updates inputLength and password and then redraws.
 * When the text reaches exactly maxLength, the registered PasswordCompleteListener is told.
 */
package com.cyrivia.client.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.cyrivia.client.R

class PasswordInputView(context: Context, attr: AttributeSet) :
  AppCompatEditText(context, attr) {
  private var viewWidth = 0
  private var viewHeight = 0
  private var inputLength = 0
  var password: String? = null
  private var passwordListener: PasswordCompleteListener? = null
  private var maxLength = 6
  private var borderWidth = 6
  private var cornerRadius = 6
  private var borderColor = 0xFF333333.toInt()
  private var dotRadius = 12
  private var dotColor = 0xFF000000.toInt()
  private val inset = 3
  private lateinit var borderPaint: Paint
  private lateinit var dotPaint: Paint

  init {
    val attrs = context.obtainStyledAttributes(attr, R.styleable.PasswordInputView)
    // Attributes are read by index into R.styleable.PasswordInputView, and the defaults above
    // apply when one is absent.
    maxLength = attrs.getInt(4, 6)
    borderWidth = attrs.getDimensionPixelSize(2, borderWidth)
    cornerRadius =
      attrs.getDimensionPixelSize(1, cornerRadius)
    borderColor = attrs.getColor(0, borderColor)
    dotRadius = attrs.getDimensionPixelSize(5, dotRadius)
    dotColor = attrs.getColor(3, dotColor)
    attrs.recycle()
    borderPaint = Paint()
    borderPaint.apply {
      isAntiAlias = true
      style = Paint.Style.FILL
      strokeWidth = borderWidth.toFloat()
    }
    dotPaint = Paint()
    dotPaint.apply {
      isAntiAlias = true
      style = Paint.Style.FILL
      color = dotColor
      strokeWidth = dotRadius.toFloat()
    }
  }

  override fun onDraw(canvas: Canvas) {
    // The shapes are painted after super.onDraw, so the white inner rectangle covers whatever the
    // base EditText drew.
    super.onDraw(canvas)
    // draw outer rect
    borderPaint.color = borderColor
    canvas.drawRoundRect(
      0F,
      0F,
      viewWidth.toFloat(),
      viewHeight.toFloat(),
      cornerRadius.toFloat(),
      cornerRadius.toFloat(),
      borderPaint
    )
    //draw inner rect
    borderPaint.color = Color.WHITE
    // Insetting by 3 pixels on every side leaves a ring of the border color showing as the frame.
    canvas.drawRoundRect(
      inset.toFloat(),
      inset.toFloat(),
      viewWidth.toFloat() - inset,
      viewHeight.toFloat() - inset,
      cornerRadius.toFloat(),
      cornerRadius.toFloat(),
      borderPaint
    )
    // draw separated lines
    var startX = viewWidth / maxLength
    val endY = viewHeight
    borderPaint.color = borderColor
    borderPaint.strokeWidth = inset.toFloat()
    // Cells are viewWidth / maxLength wide in whole pixels. A width of 600 with 6 cells puts
    // dividers at 100 through 500; with a width of 605, the last cell takes the extra 5.
    if (maxLength > 1) {
      for (i in 1 until maxLength) {
        canvas.drawLine(startX.toFloat(), 0F, startX.toFloat(), endY.toFloat(), borderPaint)
        startX += viewWidth / maxLength
      }
    }
    // draw dot
    var cx = viewWidth / maxLength / 2
    val cy = viewHeight / 2
    if (inputLength > 0 && inputLength > 0) {
      // Dots sit at cell centers, one per entered character. With 100-pixel cells the first dot is
      // at 50, the next at 150, and so on.
      for (i in 0 until inputLength) {
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), dotRadius.toFloat(), dotPaint)
        cx += viewWidth / maxLength
      }
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // get view width and height
    viewWidth = w
    viewHeight = h
  }

  override fun onTextChanged(
    text: CharSequence,
    start: Int,
    lengthBefore: Int,
    lengthAfter: Int
  ) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter)
    // Text longer than maxLength matches no branch, so inputLength and password keep their earlier
    // values, though the view still redraws.
    when {
      text.length < maxLength -> {
        inputLength = text.length
        password = text.toString()
      }
      text.length == maxLength -> {
        inputLength = text.length
        password = text.toString()
        passwordListener?.onComplete()
      }
    }
    invalidate()
  }

  fun setOnPasswordChangedListener(listener: PasswordCompleteListener?) {
    passwordListener = listener
  }

  fun interface PasswordCompleteListener {
    fun onComplete()
  }
}
