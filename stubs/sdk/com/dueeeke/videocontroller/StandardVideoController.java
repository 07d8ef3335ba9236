// Stand-in for DKPlayer 3.x StandardVideoController (dkplayer-ui): DKPlayer is not served by any registry here.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Holds the control component views; a private component is kept but not added as a child. */
public class StandardVideoController extends FrameLayout {
    private final List<View> components = new ArrayList<>();
    private boolean enableOrientation;

    public StandardVideoController(Context context) {
        super(context);
    }

    public void addControlComponent(View component) {
        addControlComponent(component, false);
    }

    public void addControlComponent(View component, boolean isPrivate) {
        if (!components.contains(component)) {
            components.add(component);
        }
        if (!isPrivate && component.getParent() != this) {
            if (component.getParent() instanceof ViewGroup) {
                ((ViewGroup) component.getParent()).removeView(component);
            }
            addView(component, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Test hook: every component added, in order. */
    public List<View> getControlComponents() {
        return components;
    }

    public void setEnableOrientation(boolean enableOrientation) {
        // Only stored here, whereas DKPlayer's controller uses it to turn to full screen when the
        // device rotates.
        this.enableOrientation = enableOrientation;
    }
}
