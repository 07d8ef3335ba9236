/*
 * Shows a payment countdown as hour, minute and second fields inflated from
 * R.layout.layout_pay_count_down. setCountDown replaces any running CountDownTimer with one that
 * rewrites the three TextViews each second and calls countDownFinish at the end. Detaching cancels
 * the timer and nothing restarts it, so the owner must call setCountDown again. The background,
 * text color and size setters apply to the three fields, not the container.
 */
package com.cyrivia.client.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cyrivia.client.R
import app.widget.PayCountDownFinishListener
import java.util.Locale

/**
 * 支付倒计时控件
 */
class PayCountDownWidget(context: Context, attr: AttributeSet?) :
  LinearLayout(context, attr, 0) {
  private var countDownTimer: CountDownTimer? = null
  var countDownFinish: PayCountDownFinishListener? = null
  private lateinit var hourView: TextView
  private lateinit var minuteView: TextView
  private lateinit var secondView: TextView

  init {
    layoutParams = LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    orientation = HORIZONTAL
    inflate(context, R.layout.layout_pay_count_down, this)
    hourView = findViewById(R.id.hour_part_tv)
    minuteView = findViewById(R.id.minute_part_tv)
    secondView = findViewById(R.id.second_part_tv)
  }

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
    // The argument is in seconds and the timer takes milliseconds. A value of 0 or less calls
    // onFinish right away without a tick.
    countDownTimer = object : CountDownTimer(countDown * 1000, 1000) {
      override fun onTick(millisUntilFinished: Long) {
        // All three fields come from the whole seconds left: 7384000 ms reads 02:03:04, and hours
        // wrap at 99.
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
