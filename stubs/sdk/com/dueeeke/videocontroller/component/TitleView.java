// Stand-in for DKPlayer 3.x component.TitleView (dkplayer-ui): DKPlayer is not served by any registry here.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A control component that shows the title in a TextView child. */
public class TitleView extends FrameLayout {
    private final TextView title;

    public TitleView(Context context) {
        super(context);
        title = new TextView(context);
        addView(title);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
