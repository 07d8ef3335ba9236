// Stand-in for DKPlayer 3.x component.VodControlView (dkplayer-ui): DKPlayer is not served by any registry here.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty control component view. */
public class VodControlView extends FrameLayout {
    public VodControlView(Context context) {
        super(context);
    }
}
