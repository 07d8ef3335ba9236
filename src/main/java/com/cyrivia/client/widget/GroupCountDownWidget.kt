/*
 * Shows a countdown as hour, minute and second fields from R.layout.layout_group_count_down and
 * keeps counting while the view is off screen. setCountDown records the end time on the
 * elapsed-realtime clock. It then starts a CountDownTimer that rewrites the fields every second
 * and tells countDownListener when it is done. Detaching cancels a running timer and sets
 * pausedOnDetach. The next attach then restarts setCountDown with the seconds left until endAt, so
 * time spent off screen still counts.
 */
package com.cyrivia.client.widget

import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cyrivia.client.R
import app.widget.CountDownListener
import java.util.Locale

/**
 *
 * 倒计时控件
 *
 */
class GroupCountDownWidget(context: Context, attr: AttributeSet?) :
  LinearLayout(context, attr, 0) {
  private var countDownTimer: CountDownTimer? = null
  var countDownListener: CountDownListener? = null

  /** Sets [onFinish] as the listener told when the countdown ends. */
  fun setCountDownListener(onFinish: () -> Unit) {
    countDownListener = object : CountDownListener {
      override fun onFinish() {
        onFinish()
      }
    }
  }
  /**
   * Whole seconds left, as of the last tick.
   */
  private var remainingSeconds: Long = 0
  private var pausedOnDetach = false
  /**
   * The end time, in SystemClock.elapsedRealtime milliseconds. That clock keeps counting through
   * deep sleep, so the value stays valid while the view is detached.
   */
  private var endAt = 0L
  private lateinit var hourView: TextView
  private lateinit var minuteView: TextView
  private lateinit var secondView: TextView

  init {
    layoutParams = LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    orientation = HORIZONTAL
    inflate(context, R.layout.layout_group_count_down, this)
    hourView = findViewById(R.id.hour_part_tv)
    minuteView = findViewById(R.id.minute_part_tv)
    secondView = findViewById(R.id.second_part_tv)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (pausedOnDetach) {
      pausedOnDetach = false
      // Partial seconds are dropped, and an end that has already passed is clamped to 0. For
      // example, if 10 s were left at detach and the view comes back 3.5 s later, 6500 ms gives 6
      // s. A result of 0 makes the timer finish at once, so the listener fires on attach.
      setCountDown(maxOf(0L, (endAt - SystemClock.elapsedRealtime()) / 1000))
    }
  }

  /**
   * A running timer is cancelled when the view leaves the window and resumes with the time still
   * left to its end when it is attached again.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    countDownTimer?.let {
      it.cancel()
      countDownTimer = null
      pausedOnDetach = true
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
    // Clears any pending resume, so a later attach does not restart from the older end time.
    pausedOnDetach = false
    remainingSeconds = countDown
    endAt = SystemClock.elapsedRealtime() + countDown * 1000
    countDownTimer = object : CountDownTimer(countDown * 1000, 1000) {
      override fun onTick(millisUntilFinished: Long) {
        remainingSeconds = millisUntilFinished / 1000
        val second = remainingSeconds % 60
        secondView.text = String.format(Locale.getDefault(), "%02d", second)
        val minute = remainingSeconds / 60 % 60
        minuteView.text = String.format(Locale.getDefault(), "%02d", minute)
        val hour = remainingSeconds / 3600 % 99
        hourView.text = String.format(Locale.getDefault(), "%02d", hour)
      }

      override fun onFinish() {
        // Clearing the timer keeps a detach after the end from scheduling a resume.
        countDownTimer = null
        countDownListener?.onFinish()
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
