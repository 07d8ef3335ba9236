// Stand-in for DKPlayer 3.x component.ErrorView (dkplayer-ui): DKPlayer is not served by any registry here.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty control component view. */
public class ErrorView extends FrameLayout {
    public ErrorView(Context context) {
        super(context);
    }
}
