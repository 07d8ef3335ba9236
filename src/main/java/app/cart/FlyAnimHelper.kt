/*
 * Plays a "fly to cart" effect. It adds a rounded SKU image at the screen centre inside the
 * container, animates it for one second toward the centre of the cart button, and removes it when
 * the animation ends. Screen size is read once, when the object is first used.
 */
package app.cart

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.display.DisplayUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.goods.Sku

object FlyAnimHelper {

    /**
     * Cached at object initialization, so later rotation or resizing does not update these values.
     */
    private val screenWidth =
        AppGlobals.context.resources.displayMetrics.widthPixels
    private val screenHeight =
        AppGlobals.context.resources.displayMetrics.heightPixels

    /**
     * 飞入购物车动画
     * @param sku: 要显示的商品图片
     * @param container: 显示动画的父View
     * @param cartBtn: 购物车btn
     */
    fun flyToCart(sku: Sku, container: FrameLayout, cartBtn: View) {
        // 1. 动态创建显示飞入动画的ImageView
        val flyImageView = AppCompatImageView(container.context)
        val size = DisplayUtils.dpToPx(93f)
        Glide.with(container.context)
            .load(sku.imageUrl)
            .transform(RoundedCorners(DisplayUtils.dpToPx(8f)))
            .into(flyImageView)
        val layoutParams = ViewGroup.MarginLayoutParams(size, size)
        // Centres the image. For a 1080-pixel width and a 279-pixel size, the margin is 540 - 139
        // = 401.
        layoutParams.marginStart = screenWidth / 2 - size / 2
        layoutParams.topMargin = screenHeight / 2 - size / 2
        container.addView(flyImageView, layoutParams)

        // 2. 计算动画坐标
        val start = Point(screenWidth / 2, screenHeight / 2)

        // The empty Rect is shifted by the button's offset within the container, so left and top
        // become the button's origin in container coordinates.
        val cartRect =
            Rect().also { container.offsetDescendantRectToMyCoords(cartBtn, it) }

        // Adding half the width and height moves the target to the button's centre.
        val endX = cartRect.left + cartBtn.width / 2
        val endY = cartRect.top + cartBtn.height / 2
        val end = Point(endX, endY)

        // 3. 开始飞入动画
        ValueAnimator.ofObject(PointEvaluator.INSTANCE, start, end).apply {
            // The updater gets the image view and receives each frame's interpolated Point.
            addUpdateListener(FlyPositionUpdater(flyImageView))
            duration = 1000
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Removes the temporary view so that repeated flights do not leave images in
                    // the container.
                    container.removeView(flyImageView)
                }
            })
            start()
        }
    }
}
