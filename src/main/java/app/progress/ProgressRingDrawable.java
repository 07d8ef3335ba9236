/*
 * Draws a spinning progress arc as an Animatable drawable whose whole state lives in RingState.
 * The Animation built in the constructor runs on the parent view. RingAnimation and
 * RingAnimationListener receive this drawable and its state, whose fields are public, while draw()
 * only reads them. start() either collapses a visible arc first or begins the normal cycle from
 * zero; stop() clears the animation and resets everything to the first colour.
 */
package app.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * 进度环: an arc that grows and shrinks while it turns, moving through its colours once per cycle.
 * It is driven by {@link RingAnimation} on the parent view.
 */
public class ProgressRingDrawable extends Drawable implements Animatable {
    public static final Interpolator TRIM_INTERPOLATOR = new FastOutSlowInInterpolator();
    /**
     * A full cycle lasts 1332 ms and a collapse lasts 666 ms, exactly half; setShrinking and
     * start() choose between the two.
     */
    private static final long ANIMATION_DURATION = 1332L;
    private static final long SHRINK_DURATION = 666L;

    /**
     * One shared RingState, handed to the animation and its listener at construction; being final,
     * it can never be swapped out from under them.
     */
    public final RingState state = new RingState();
    public final View parent;
    /**
     * Built once and reused by every start(), which resets it rather than creating a new one.
     */
    public final Animation animation;
    /** True while the arc collapses before the normal cycle restarts. */
    public boolean shrinking;
    /** Step 0 to 4 of the five-step rotation cycle. */
    public float rotationCount;
    /** Degrees the whole ring is turned by. */
    public float rotationOffset;

    public ProgressRingDrawable(View parent) {
        this.parent = parent;
        RingAnimation ringAnimation = new RingAnimation(this, state);
        // Repeats forever, restarting each time. LinearInterpolator passes elapsed time through
        // unchanged, so updateState's 0.75 threshold falls exactly three quarters of the way
        // through the duration.
        ringAnimation.setRepeatCount(Animation.INFINITE);
        ringAnimation.setRepeatMode(Animation.RESTART);
        ringAnimation.setInterpolator(new LinearInterpolator());
        ringAnimation.setAnimationListener(new RingAnimationListener(this, state));
        this.animation = ringAnimation;
    }

    /** Sets the arc colours, used in turn. */
    public void setColors(int... colors) {
        // The index returns to 0 so it cannot point past a shorter new array; an empty array makes
        // setColorIndex throw.
        state.colors = colors;
        state.setColorIndex(0);
        invalidateSelf();
    }

    /** Sets the ring radius and the stroke width, in pixels. */
    public void setRingSize(float ringRadius, float strokeWidth) {
        // A radius of 0 or below makes draw() fit the ring to the bounds instead.
        state.ringRadius = ringRadius;
        // startingRotation keeps a copy of the stroke width.
        state.startingRotation = strokeWidth;
        state.paint.setStrokeWidth(strokeWidth);
        invalidateSelf();
    }

    /** Blends the arc colour towards the next colour during the last quarter of a cycle. */
    public void updateState(float interpolatedTime, RingState state) {
        // Example with two colours: at interpolatedTime 0.875 the fraction is (0.875 - 0.75) /
        // 0.25 = 0.5, halfway to the next colour. Up to 0.75 the current colour is used unmixed,
        // and the modulo wraps from the last colour back to the first.
        if (interpolatedTime > 0.75f) {
            float fraction = (interpolatedTime - 0.75f) / 0.25f;
            state.currentColor = evaluateColor(fraction, state.colors[state.colorIndex],
                    state.colors[(state.colorIndex + 1) % state.colors.length]);
        } else {
            state.currentColor = state.colors[state.colorIndex];
        }
    }

    public void setTrimRange(float startTrim, float endTrim) {
        // Trims are fractions of a full turn that draw() multiplies by 360, so 0 to 0.25 gives a
        // quarter arc.
        state.startTrim = startTrim;
        state.endTrim = endTrim;
        invalidateSelf();
    }

    public void setStartingRotation(float rotation) {
        // Stores state.rotation, which draw() adds to startTrim before turning the sum into
        // degrees.
        state.rotation = rotation;
        invalidateSelf();
    }

    /** Switches the animation between the collapse and the normal cycle. */
    public void setShrinking(boolean shrinking) {
        this.shrinking = shrinking;
        // The duration is 666 ms while collapsing and 1332 ms otherwise.
        animation.setDuration(shrinking ? SHRINK_DURATION : ANIMATION_DURATION);
    }

    @Override
    public void start() {
        // reset() clears the animation's started and ended state so the same instance can run
        // again.
        animation.reset();
        // Copies the present trims and rotation into the Start fields, so they record the arc's
        // shape at the moment start() was called.
        state.startTrimStart = state.startTrim;
        state.endTrimStart = state.endTrim;
        state.rotationStart = state.rotation;
        // A visible arc collapses first; otherwise the normal cycle starts from the first colour.
        if (state.endTrim != state.startTrim) {
            shrinking = true;
            animation.setDuration(SHRINK_DURATION);
        } else {
            // With no visible arc, everything, including the saved starting values, is zeroed, so
            // the cycle begins from an empty arc at angle 0.
            state.setColorIndex(0);
            state.startTrimStart = state.endTrimStart = state.rotationStart = 0f;
            state.startTrim = state.endTrim = state.rotation = 0f;
            animation.setDuration(ANIMATION_DURATION);
        }
        // Runs as a view animation on parent, so its frames advance as the parent draws.
        parent.startAnimation(animation);
    }

    @Override
    public void stop() {
        // Every value, including rotationOffset and shrinking, returns to its starting state.
        // Because the trims are left equal, the next start() takes the plain-cycle branch.
        parent.clearAnimation();
        state.setColorIndex(0);
        state.startTrimStart = state.endTrimStart = state.rotationStart = 0f;
        state.startTrim = state.endTrim = state.rotation = 0f;
        shrinking = false;
        rotationOffset = 0f;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        // With infinite repeats the animation never ends by itself.
        return animation.hasStarted() && !animation.hasEnded();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int saveCount = canvas.save();
        // rotationOffset turns the whole canvas about the bounds' centre, on top of the arc's own
        // start angle. The save and restore keep that turn from affecting other drawing.
        canvas.rotate(rotationOffset, bounds.exactCenterX(), bounds.exactCenterY());
        // Half the stroke is inset so that a fitted ring's stroke stays inside the bounds: 48 px
        // bounds with a 4 px stroke give a radius of 24 - 2 = 22.
        float inset = state.paint.getStrokeWidth() / 2f;
        // ringRadius defaults to 7.5, so the fixed radius is used unless setRingSize passes 0 or
        // less.
        float radius = state.ringRadius > 0 ? state.ringRadius
                : Math.min(bounds.width(), bounds.height()) / 2f - inset;
        RectF arcBounds = new RectF(bounds.centerX() - radius, bounds.centerY() - radius,
                bounds.centerX() + radius, bounds.centerY() + radius);
        // Example: startTrim 0.1, rotation 0.25 and endTrim 0.35 give a start of 0.35 × 360 = 126
        // degrees and a sweep of 0.25 × 360 = 90 degrees. drawArc measures angles clockwise from
        // the 3 o'clock position.
        float startAngle = (state.startTrim + state.rotation) * 360f;
        float sweepAngle = (state.endTrim - state.startTrim) * 360f;
        // Equal trims draw nothing, which is the state after stop().
        if (sweepAngle != 0f) {
            state.paint.setColor(state.currentColor);
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, state.paint);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        state.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because only the arc's stroke is painted and the rest of the
        // bounds stays clear.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Interpolates each 8-bit ARGB channel separately and repacks them, with the cast truncating
     * toward zero. For example, fraction 0.5 from 0xFF000000 to 0xFFFFFFFF gives 0 + (int)(127.5)
     * = 127 per colour channel, while going from 255 down to 0 gives 255 - 127 = 128.
     */
    private static int evaluateColor(float fraction, int startValue, int endValue) {
        // Shifting right with >> is arithmetic, so the sign bit spreads into the high bits; the &
        // 0xff mask keeps only the channel's eight bits.
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;
        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;
        // fraction from updateState lies between 0 and 1, so each channel stays within 0 to 255
        // and the shifted channels cannot overlap.
        return (startA + (int) (fraction * (endA - startA))) << 24
                | (startR + (int) (fraction * (endR - startR))) << 16
                | (startG + (int) (fraction * (endG - startG))) << 8
                | (startB + (int) (fraction * (endB - startB)));
    }

    /** The arc's trim, rotation and colour values, read and written by the animation. */
    public static class RingState {
        public final Paint paint = new Paint();
        /**
         * Defaults to a single opaque black, so draw() and setColorIndex(0) work before setColors
         * is called.
         */
        public int[] colors = new int[]{0xFF000000};
        public int colorIndex;
        public int currentColor = 0xFF000000;
        public float startTrim;
        public float endTrim;
        public float rotation;
        /**
         * These Start fields hold the values saved at the last start(), kept apart from the live
         * ones the animation changes.
         */
        public float startTrimStart;
        public float endTrimStart;
        public float rotationStart;
        /** The stroke width the arc start is aligned by. */
        public float startingRotation = 2.5f;
        public float ringRadius = 7.5f;

        public RingState() {
            // A stroke-only paint draws the ring as an outline, and SQUARE caps extend each arc
            // end by half the stroke width.
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(startingRotation);
        }

        /**
         * Keeps currentColor in step with colorIndex; an index outside colors throws.
         */
        public void setColorIndex(int index) {
            colorIndex = index;
            currentColor = colors[index];
        }
    }
}
