/*
 * Shows a countdown as hour, minute and second fields inflated from R.layout.layout_count_down.
 * setCountDown starts a platform CountDownTimer whose once-a-second ticks rewrite the three
 * TextViews and whose end calls countDownFinish. The timer is the only shared state: a new
 * setCountDown cancels the old one, and detaching cancels it with no restart. The background, text
 * color and size setters style the three fields rather than the layout.
 */
package com.cyrivia.client.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cyrivia.client.R
import app.widget.CountDownFinishListener
import java.util.Locale

/**
 *
 * 显示倒计时view控件
 *
 */
class CountDownWidget(context: Context, attr: AttributeSet?) :
  LinearLayout(context, attr, 0) {
  private var countDownTimer: CountDownTimer? = null
  var countDownFinish: CountDownFinishListener? = null
  private lateinit var hourView: TextView
  private lateinit var minuteView: TextView
  private lateinit var secondView: TextView

  init {
    layoutParams = LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    orientation = HORIZONTAL
    inflate(context, R.layout.layout_count_down, this)
    hourView = findViewById(R.id.hour_part_tv)
    minuteView = findViewById(R.id.minute_part_tv)
    secondView = findViewById(R.id.second_part_tv)
  }

  /**
   * After a later attach, the last drawn digits stay on screen until setCountDown runs again.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    countDownTimer?.apply {
      cancel()
    }
  }

  override fun setBackgroundResource(resId: Int) {
    hourView.setBackgroundResource(resId)
    minuteView.setBackgroundResource(resId)
    secondView.setBackgroundResource(resId)
  }

  override fun setBackgroundColor(color: Int) {
    hourView.setBackgroundColor(color)
    minuteView.setBackgroundColor(color)
    secondView.setBackgroundColor(color)
  }

  fun setTextColor(color: Int) {
    hourView.setTextColor(color)
    minuteView.setTextColor(color)
    secondView.setTextColor(color)
  }

  fun setCountDown(countDown: Long) {
    countDownTimer?.apply {
      cancel()
    }
    // countDown is in seconds and is converted to milliseconds. A value of 0 or less ends at once
    // through onFinish with no tick, so the fields keep their earlier text.
    countDownTimer = object : CountDownTimer(countDown * 1000, 1000) {
      override fun onTick(millisUntilFinished: Long) {
        // With 3725000 ms left the fields read 01:02:05. Hours wrap modulo 99, so 99 hours show as
        // 00.
        val second = millisUntilFinished / 1000 % 60
        secondView.text = String.format(Locale.getDefault(), "%02d", second)
        val minute = millisUntilFinished / 1000 / 60 % 60
        minuteView.text = String.format(Locale.getDefault(), "%02d", minute)
        val hour = millisUntilFinished / 1000 / 3600 % 99
        hourView.text = String.format(Locale.getDefault(), "%02d", hour)
      }

      override fun onFinish() {
        countDownFinish?.onFinish()
      }
    }
    countDownTimer?.start()
  }

  fun setTextSize(size: Float) {
    hourView.textSize = size
    minuteView.textSize = size
    secondView.textSize = size
  }
}
