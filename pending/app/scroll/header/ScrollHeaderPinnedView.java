package app.scroll.header;

import android.annotation.SuppressLint;
import android.view.View;

import scroll.ScrollHeaderBase;
import scrollhost.PinnedHeaderHost;

/**
 * Same base as ScrollHeaderView, but typed as a PinnedHeaderHost.
 */
@SuppressLint("ViewConstructor")
public class ScrollHeaderPinnedView extends ScrollHeaderBase implements PinnedHeaderHost {

  public ScrollHeaderPinnedView(View v) {
    super(v);
  }
}
