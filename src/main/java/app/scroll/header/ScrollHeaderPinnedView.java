package app.scroll.header;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Same base as ScrollHeaderView, but typed as a RefreshFooter.
 */
@SuppressLint("ViewConstructor")
public class ScrollHeaderPinnedView extends SimpleComponent implements RefreshFooter {

  public ScrollHeaderPinnedView(View v) {
    super(v);
  }
}
