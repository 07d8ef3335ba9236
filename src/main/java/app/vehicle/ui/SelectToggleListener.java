/*
 * Stateless click handler that flips the clicked view's selected state, so one shared INSTANCE can
 * be reused for any view.
 */
package app.vehicle.ui;

import android.view.View;

public final class SelectToggleListener implements View.OnClickListener {

    public static final SelectToggleListener INSTANCE = new SelectToggleListener();

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
    }
}
