// Stand-in for DKPlayer 3.x component.GestureView (dkplayer-ui): DKPlayer is not served by any registry here.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty control component view. */
public class GestureView extends FrameLayout {
    public GestureView(Context context) {
        super(context);
    }
}
