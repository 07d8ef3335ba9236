/*
 * Lets any existing view fill a refresh layout's header slot: the constructor hands the view to
 * SimpleComponent, which wraps it.
 */
package app.scroll.header;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Adds nothing to SimpleComponent beyond the RefreshHeader type.
 */
@SuppressLint("ViewConstructor")
public class ScrollHeaderView extends SimpleComponent implements RefreshHeader {

  public ScrollHeaderView(View v) {
    super(v);
  }
}
