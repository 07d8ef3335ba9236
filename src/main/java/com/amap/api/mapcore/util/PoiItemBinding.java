/*
 * Binds a POI row. inflate creates the row and passes it to bind, and bind wraps a root the caller
 * already has. root and rootView keep the same view under two types, LinearLayout and View.
 */
package com.amap.api.mapcore.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyrivia.client.R;

/**
 * Holds the views of layout poi_item, a row of PoiAdapter: the row and its title. The package is
 * the one PoiAdapter imports; the AMap SDK has no such class. PoiAdapter casts rootView and
 * titleView.
 */
public final class PoiItemBinding {
  public final LinearLayout root;

  /** The same view as root. */
  public final View rootView;

  public final View titleView;

  private PoiItemBinding(LinearLayout root, View titleView) {
    this.root = root;
    this.rootView = root;
    this.titleView = titleView;
  }

  public static PoiItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, then added when asked, so parent still sets the layout params.
    // attachToParent with a null parent throws NullPointerException.
    View rootView = inflater.inflate(R.layout.poi_item, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  public static PoiItemBinding bind(View rootView) {
    // The root must be a LinearLayout or the cast throws; titleView is null when title_view is
    // absent.
    return new PoiItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.title_view));
  }
}
