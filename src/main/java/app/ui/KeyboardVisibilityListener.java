/*
 * Measures the visible window frame of the KeyboardObserver's decor view on every global layout
 * and compares its height with the stored visibleHeight. The first call only records a baseline;
 * later changes over 200 pixels are reported to the observer's listener, and the stored height is
 * replaced on every change.
 */
package app.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardObserver observer;

    @Override
    public final void onGlobalLayout() {
        KeyboardObserver keyboardObserver = this.observer;
        Intrinsics.checkNotNullParameter(keyboardObserver, "this$0");
        Rect rect = new Rect();
        keyboardObserver.decorView.getWindowVisibleDisplayFrame(rect);
        int height = rect.height();
        // visibleHeight 0 is treated as not yet measured.
        int previousHeight = keyboardObserver.visibleHeight;
        if (previousHeight == 0) {
            keyboardObserver.visibleHeight = height;
            return;
        } else if (previousHeight == height) {
            return;
        }

        // Only height changes above 200px are reported to the listener
        int shrink = previousHeight - height;
        // A drop from 1800 to 1000 gives shrink 800 and calls onKeyboardHidden(800); a drop to
        // 1700 gives 100 and reports nothing.
        if (shrink > 200) {
            KeyboardObserver.KeyboardListener keyboardListener = keyboardObserver.listener;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardHidden(shrink);
            }
            keyboardObserver.visibleHeight = height;
            return;
        }

        int growth = height - previousHeight;
        // A rise from 1000 to 1800 passes 800 to onKeyboardShown.
        if (growth > 200) {
            KeyboardObserver.KeyboardListener keyboardListener2 = keyboardObserver.listener;
            if (keyboardListener2 != null) {
                keyboardListener2.onKeyboardShown(growth);
            }
            keyboardObserver.visibleHeight = height;
        }

        // Smaller changes still replace the baseline, so several small steps never add up to a
        // report.
        keyboardObserver.visibleHeight = height;
    }

    public KeyboardVisibilityListener(KeyboardObserver keyboardObserver) {
        this.observer = keyboardObserver;
    }
}
