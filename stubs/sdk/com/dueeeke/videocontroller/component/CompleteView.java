// Stand-in for DKPlayer 3.x component.CompleteView (dkplayer-ui): DKPlayer is not served by any registry here.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty control component view. */
public class CompleteView extends FrameLayout {
    public CompleteView(Context context) {
        super(context);
    }
}
