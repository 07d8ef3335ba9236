/*
 * Listens to the ring animation to reset the cycle counter on start and, on every repeat, carry
 * the state over into the next cycle.
 */
package app.progress;

import android.view.animation.Animation;

/**
 * 进度环动画监听器
 *
 */
public class RingAnimationListener implements Animation.AnimationListener {
    public final ProgressRingDrawable ring;
    public final ProgressRingDrawable.RingState state;

    public RingAnimationListener(ProgressRingDrawable ring, ProgressRingDrawable.RingState state) {
        this.ring = ring;
        this.state = state;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ring.rotationCount = 0;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // After a complete animation cycle that has lengthened and shortened the arc, prepare
        // parameters for the next animation cycle.
        final ProgressRingDrawable.RingState state = this.state;
        // The values reached at the end of the cycle become the next cycle's starting values.
        state.startTrimStart = state.startTrim;
        state.endTrimStart = state.endTrim;
        state.rotationStart = state.rotation;
        // This advances the color and wraps, e.g. with 3 colors index 2 becomes 0.
        state.setColorIndex((state.colorIndex + 1) % state.colors.length);
        state.startTrim = state.endTrim;
        // The shrinking pass runs for one cycle only; afterwards the duration is 1332 ms and later
        // repeats count rotations modulo 5, e.g. 4 becomes 0.
        if (ring.shrinking) {
            ring.shrinking = false;
            animation.setDuration(1332L);
            ring.setShrinking(false);
        } else {
            ring.rotationCount = (ring.rotationCount + 1.0f) % 5.0f;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }
}
