/*
 * Holds the child views of a panel layout, filled by one of four constructors that each set
 * variant to a fixed value from 0 to 3 and put differently typed views into the shared Object
 * fields. inflate calls only the variant 2 constructor: it looks up eight children by id in a
 * fixed order and throws on the first one absent. getRoot picks its result by variant, so callers
 * should read variant before casting any Object field.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivia.base.widget.RoundedEditText;
import com.cyrivia.base.widget.RoundedImageView;
import com.cyrivia.base.widget.RoundedLinearLayout;
import com.cyrivia.base.widget.RoundedTextView;
import com.cyrivia.client.engineer.richeditor.RichEditor;
import com.cyrivia.client.widget.CountDownWidget;
import com.cyrivia.client.widget.StrikeTextView;
import com.cyrivia.client.widget.Toolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

// Holds the views of one of four layouts; variant tells which constructor filled it.
public final class ChatPanelBinding {
  /**
   * Set to a literal by each constructor: 0, 1, 2 or 3; inflate yields 2.
   */
  public final int variant;

  public final LinearLayout root;

  public final TextView caption;

  /**
   * For variant 2 primary is the inflated root itself, for variant 0 a RoundedTextView, for
   * variant 1 a SmartRefreshLayout and for variant 3 a TextView.
   */
  public final Object primary;

  public final Object secondary;

  public final Object tertiary;

  public final Object label;

  public final Object list;

  public final Object actionOne;

  public final Object actionTwo;

  /**
   * Variant 2: primary receives the inflated root, while root receives a LinearLayout found among
   * its children.
   */
  public ChatPanelBinding(RoundedLinearLayout primary, LinearLayout root, RecyclerView list,
      TextView caption, TextView secondary, TextView tertiary, TextView label,
      TextView actionOne, TextView actionTwo) {
    variant = 2;
    this.primary = primary;
    this.root = root;
    this.list = list;
    this.caption = caption;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.label = label;
    this.actionOne = actionOne;
    this.actionTwo = actionTwo;
  }

  public static ChatPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View rootView = inflater.inflate(2131427551, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // Each failed lookup breaks to one shared error path; id still holds the last id tried, so the
    // message names the first view that was missing.
    missingId: {
      id = 2131231408;
      LinearLayout layout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131231633;
      RecyclerView list = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131231728;
      TextView caption = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = 2131231729;
      TextView secondary = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondary == null) {
        break missingId;
      }

      id = 2131231917;
      TextView tertiary = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tertiary == null) {
        break missingId;
      }

      id = 2131231951;
      TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131232005;
      TextView actionOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionOne == null) {
        break missingId;
      }

      id = 2131232095;
      TextView actionTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionTwo == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast needs the layout's top element to
      // be a RoundedLinearLayout.
      return new ChatPanelBinding((RoundedLinearLayout) rootView, layout, list, caption,
          secondary, tertiary, label, actionOne, actionTwo);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Variant 2 returns the inflated root held in primary; every other variant returns root.
   */
  public LinearLayout getRoot() {
    switch (variant) {
      case 0:
        return root;
      case 1:
        return root;
      case 2:
        return (LinearLayout) primary;
      default:
        return root;
    }
  }

  /**
   * Variant 3: list holds a CountDownWidget, label a LinearLayout, tertiary a StrikeTextView and
   * actionTwo a RoundedImageView.
   */
  public ChatPanelBinding(LinearLayout root, TextView caption, TextView primary,
      TextView secondary, StrikeTextView tertiary, LinearLayout label, CountDownWidget list,
      TextView actionOne, RoundedImageView actionTwo) {
    variant = 3;
    this.root = root;
    this.caption = caption;
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.label = label;
    this.list = list;
    this.actionOne = actionOne;
    this.actionTwo = actionTwo;
  }

  /**
   * Variant 0: list and actionOne are both RecyclerViews, tertiary is a RichEditor, label an
   * EditText and actionTwo a Toolbar.
   */
  public ChatPanelBinding(LinearLayout root, RoundedTextView primary, RichEditor tertiary,
      EditText label, RecyclerView list, RecyclerView actionOne, Toolbar actionTwo,
      RoundedTextView secondary, TextView caption) {
    variant = 0;
    this.root = root;
    this.primary = primary;
    this.tertiary = tertiary;
    this.label = label;
    this.list = list;
    this.actionOne = actionOne;
    this.actionTwo = actionTwo;
    this.secondary = secondary;
    this.caption = caption;
  }

  /**
   * Variant 1: primary and tertiary are both SmartRefreshLayouts, secondary is a RoundedEditText
   * and label a TextView.
   */
  public ChatPanelBinding(LinearLayout root, RecyclerView list, SmartRefreshLayout primary,
      TextView caption, RoundedEditText secondary, RecyclerView actionOne,
      SmartRefreshLayout tertiary, Toolbar actionTwo, TextView label) {
    variant = 1;
    this.root = root;
    this.list = list;
    this.primary = primary;
    this.caption = caption;
    this.secondary = secondary;
    this.actionOne = actionOne;
    this.tertiary = tertiary;
    this.actionTwo = actionTwo;
    this.label = label;
  }
}
