// Stand-in for DKPlayer 3.x component.PrepareView (dkplayer-ui): DKPlayer is not served by any registry here.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The cover shown before playing: an ImageView child with the app's id "thumb", which callers find by id. */
public class PrepareView extends FrameLayout {
    public PrepareView(Context context) {
        this(context, null);
    }

    public PrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the cover image is built, whereas DKPlayer's PrepareView also has a start button
        // and a loading indicator.
        ImageView thumb = new ImageView(context);
        int id = context.getResources().getIdentifier("thumb", "id", context.getPackageName());
        if (id != 0) {
            thumb.setId(id);
        }
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
