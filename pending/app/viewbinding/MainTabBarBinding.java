package app.viewbinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyrivia.client.widget.CustomViewPager;
import com.cyrivia.client.widget.DragView;

/**
 * Holds the views of the main tab layout; all fields are typed, so no variant is kept.
 */
public final class MainTabBarBinding {
  public final RelativeLayout root;

  public final RelativeLayout bottomPanel;

  public final DragView dragView;

  public final AppCompatImageView iconFirst;

  public final AppCompatImageView iconSecond;

  public final AppCompatImageView iconThird;

  public final RelativeLayout topPanel;

  public final BottomNavigationView navigation;

  public final RelativeLayout overlay;

  public final AppCompatImageView iconFourth;

  public final CustomViewPager pager;

  // layout and view are accepted but not kept.
  public MainTabBarBinding(RelativeLayout root, RelativeLayout bottomPanel, DragView dragView,
      AppCompatImageView iconFirst, AppCompatImageView iconSecond, AppCompatImageView iconThird,
      RelativeLayout topPanel, BottomNavigationView navigation, RelativeLayout overlay,
      RelativeLayout layout, TextView view, AppCompatImageView iconFourth,
      CustomViewPager pager) {
    this.root = root;
    this.bottomPanel = bottomPanel;
    this.dragView = dragView;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.topPanel = topPanel;
    this.navigation = navigation;
    this.overlay = overlay;
    this.iconFourth = iconFourth;
    this.pager = pager;
  }
}
