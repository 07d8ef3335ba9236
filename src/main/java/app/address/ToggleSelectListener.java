/*
 * A shared click listener that flips the clicked view's selected state, from selected to
 * unselected or back.
 */
package app.address;

import android.view.View;

public final class ToggleSelectListener implements View.OnClickListener {
  public static final ToggleSelectListener instance = new ToggleSelectListener();

  @Override
  public final void onClick(View view) {
    int mode = AddressActionListener.DEFAULT_MODE;
    view.setSelected(!view.isSelected());
  }
}
