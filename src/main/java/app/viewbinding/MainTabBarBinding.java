/*
 * Wraps the views of layout main_tab_bar under two sets of names: generic fields and fields named
 * after layout ids, each pair holding the same view. inflate inflates without a parent, fetches
 * every child with findViewById and passes them straight to the constructor with no null check, so
 * an id absent from the layout leaves its fields null. The view found at rl_main_content is looked
 * up but not stored.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyrivia.client.R;
import com.cyrivia.client.widget.CustomViewPager;
import com.cyrivia.client.widget.DragView;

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

  /** The same views under their layout ids, as the home start-up checks read them. */
  public final RelativeLayout rlOnlineCountDown;

  public final CustomViewPager viewPager;

  public final RelativeLayout flCountDownExpand;

  public final DragView flCountDownPickup;

  public final RelativeLayout llOnlineForward;

  public final TextView tvCountDownTime;

  public final AppCompatImageView flCountDownOne;

  public final AppCompatImageView flCountDownTwo;

  public final AppCompatImageView flCountDownThree;

  public final AppCompatImageView flCountDownFour;

  // layout and view are accepted but not kept.
  public MainTabBarBinding(RelativeLayout root, RelativeLayout bottomPanel, DragView dragView,
      AppCompatImageView iconFirst, AppCompatImageView iconSecond, AppCompatImageView iconThird,
      RelativeLayout topPanel, BottomNavigationView navigation, RelativeLayout overlay,
      RelativeLayout layout, TextView view, AppCompatImageView iconFourth,
      CustomViewPager pager) {
    // Every id-named field below is assigned from the same argument as a generic field, for
    // example flCountDownExpand and bottomPanel are one view; changing one assignment without its
    // partner splits the two names.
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
    this.rlOnlineCountDown = overlay;
    this.viewPager = pager;
    this.flCountDownExpand = bottomPanel;
    this.flCountDownPickup = dragView;
    this.llOnlineForward = topPanel;
    // view is kept only under this name; the layout parameter is stored nowhere.
    this.tvCountDownTime = view;
    this.flCountDownOne = iconFirst;
    this.flCountDownTwo = iconSecond;
    this.flCountDownThree = iconThird;
    this.flCountDownFour = iconFourth;
  }

  /** Inflates layout main_tab_bar without a parent. */
  public static MainTabBarBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no LayoutParams; whoever adds root to a
    // container supplies them.
    View root = inflater.inflate(R.layout.main_tab_bar, null, false);
    // Arguments follow constructor order, so fl_count_down_expand becomes bottomPanel,
    // ll_online_forward topPanel, rl_online_count_down overlay, rl_main_content the layout
    // parameter and tv_count_down_time view; the cast throws ClassCastException if the layout root
    // is not a RelativeLayout.
    return new MainTabBarBinding((RelativeLayout) root,
        root.findViewById(R.id.fl_count_down_expand),
        root.findViewById(R.id.fl_count_down_pickup),
        root.findViewById(R.id.fl_count_down_one),
        root.findViewById(R.id.fl_count_down_two),
        root.findViewById(R.id.fl_count_down_three),
        root.findViewById(R.id.ll_online_forward),
        root.findViewById(R.id.navigation),
        root.findViewById(R.id.rl_online_count_down),
        root.findViewById(R.id.rl_main_content),
        root.findViewById(R.id.tv_count_down_time),
        root.findViewById(R.id.fl_count_down_four),
        root.findViewById(R.id.view_pager));
  }
}
