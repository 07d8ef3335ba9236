package app.scroll.header;

import android.annotation.SuppressLint;
import android.view.View;

import scroll.ScrollHeaderBase;
import scrollhost.ScrollHeaderHost;

/**
 * Adds nothing to ScrollHeaderBase beyond the ScrollHeaderHost type.
 */
@SuppressLint("ViewConstructor")
public class ScrollHeaderView extends ScrollHeaderBase implements ScrollHeaderHost {

  public ScrollHeaderView(View v) {
    super(v);
  }
}
