// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library): v2 is not served here (only the v3 API is), and its gallery needs a device.
package com.luck.picture.lib.style;

/** Enter and exit animation resources of the picker window; nothing animates here. */
public class PictureWindowAnimationStyle {
    public final int activityEnterAnimation;
    public final int activityExitAnimation;

    public PictureWindowAnimationStyle(int activityEnterAnimation, int activityExitAnimation) {
        this.activityEnterAnimation = activityEnterAnimation;
        this.activityExitAnimation = activityExitAnimation;
    }
}
