/*
 * Drives the progress ring frame by frame, picking one of two update paths on each frame by the
 * ring's shrinking flag. The shrinking path moves the start trim toward the end trim while
 * rotating toward a whole-number target. The other path grows the arc in the first half of the
 * cycle and shortens it in the second. Both read the cycle's starting values from the shared
 * RingState, which RingAnimationListener refreshes on each repeat.
 */
package app.progress;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 进度环主动画
 *
 */
public class RingAnimation extends Animation {

    public final ProgressRingDrawable ring;
    public final ProgressRingDrawable.RingState state;

    public RingAnimation(ProgressRingDrawable ring, ProgressRingDrawable.RingState state) {
        this.ring = ring;
        this.state = state;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (ring.shrinking) {
            updateRingValues(interpolatedTime);
        } else {
            updateEndTrimValues(interpolatedTime);
        }
    }

    private void updateRingValues(float interpolatedTime) {
        final ProgressRingDrawable.RingState state = this.state;
        ring.updateState(interpolatedTime, state);
        // This is the integer just above rotationStart / 0.8, e.g. 0.5 gives floor(0.625) + 1 = 1,
        // so rotation moves linearly from 0.5 at t = 0 to 1 at t = 1.
        final float alignEndTrimToStartAnimationTrim = (float) (Math.floor(state.rotationStart / 0.8f) + 1d);
        final float alignStartTrimToEndTrimOfPreviousAnimation =
                (float) Math.toRadians(state.startingRotation / (state.ringRadius * (2f * Math.PI)));
        final float newStartTrim =
                (state.endTrimStart - alignStartTrimToEndTrimOfPreviousAnimation - state.startTrimStart) * interpolatedTime
                        + state.startTrimStart;
        final float endTrim = state.endTrimStart;
        ring.setTrimRange(newStartTrim, endTrim);
        final float startingRotation = state.rotationStart + (alignEndTrimToStartAnimationTrim - state.rotationStart) * interpolatedTime;
        ring.setStartingRotation(startingRotation);
    }

    private void updateEndTrimValues(float interpolatedTime) {
        final ProgressRingDrawable.RingState state = this.state;
        final float alignStartTrimToEndTrimOfPreviousAnimation =
                (float) Math.toRadians(state.startingRotation / (state.ringRadius * (2f * Math.PI)));
        // The cycle's starting values are read before updateState runs.
        final float newEndTrimStart = state.endTrimStart;
        final float newTrimStart = state.startTrimStart;
        final float newRotationStart = state.rotationStart;
        ring.updateState(interpolatedTime, state);

        // 如果这是前半个动画将应用插值器并更新startTrim。
        if (interpolatedTime <= 0.5f) {
            // Each half feeds the interpolator a 0-to-1 input scaling (0.8 - offset); at t = 0.5
            // exactly the start trim gets input 1, and e.g. t = 0.75 gives the end trim input 0.5.
            final float startTrimPosition = (0.8f - alignStartTrimToEndTrimOfPreviousAnimation)
                    * ProgressRingDrawable.TRIM_INTERPOLATOR.getInterpolation(interpolatedTime / .5f);
            state.startTrim = newTrimStart + startTrimPosition;
        }

        // 如果这是后半部分动画，将应用插值器并更新endTrim。
        if (interpolatedTime > 0.5f) {
            final float endTrimPosition = (0.8f - alignStartTrimToEndTrimOfPreviousAnimation) *
                    ProgressRingDrawable.TRIM_INTERPOLATOR.getInterpolation((interpolatedTime - 0.5f) / .5f);
            state.endTrim = newEndTrimStart + endTrimPosition;
        }

        ring.setStartingRotation(0.25f * interpolatedTime + newRotationStart);
        // rotationCount steps through 0 to 4, so the offset rises 216 per cycle and wraps: count 4
        // at t = 1 gives 864 + 216 = 1080.
        ring.rotationOffset = ring.rotationCount / 5.0f * 1080.0f
                + interpolatedTime * 216.0f;
        ring.invalidateSelf();
    }
}
