/*
 * Holds the views of a profile header layout, filled by one of three constructors that fix variant
 * at 0, 1 or 2. Only title, subtitle, caption and secondary keep one type across all three; the
 * other fields are Objects whose view type depends on variant, so callers check variant before
 * casting.
 */
package app.viewbinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivia.base.widget.RoundedImageView;
import com.cyrivia.base.widget.RoundedTextView;
import com.cyrivia.client.widget.Toolbar;

// Holds the views of one of three layouts; variant tells which constructor filled it.
public final class ProfileHeaderBinding {
  public final int variant;

  /**
   * A LinearLayout for variants 0 and 1, a RelativeLayout for variant 2.
   */
  public final Object root;

  public final Object actionTwo;

  public final RoundedTextView secondary;

  public final Object tertiary;

  public final Object actionOne;

  public final Object label;

  /**
   * A Toolbar only in variant 0; variant 1 stores a RelativeLayout and variant 2 a
   * RoundedImageView.
   */
  public final Object toolbar;

  public final TextView title;

  public final TextView subtitle;

  public final TextView caption;

  /**
   * A TextView in variant 0, a RoundedImageView in variant 1 and a RecyclerView in variant 2.
   */
  public final Object primary;

  public final Object footer;

  /**
   * Variant 1: actionOne and label are ImageViews, where variant 0 gives them EditTexts.
   */
  public ProfileHeaderBinding(RelativeLayout actionTwo, ImageView tertiary, ImageView actionOne,
      ImageView label, TextView title, RelativeLayout toolbar, TextView subtitle,
      TextView caption, RoundedTextView secondary, LinearLayout root, RoundedImageView primary,
      RelativeLayout footer) {
    variant = 1;
    this.actionTwo = actionTwo;
    this.tertiary = tertiary;
    this.actionOne = actionOne;
    this.label = label;
    this.title = title;
    this.toolbar = toolbar;
    this.subtitle = subtitle;
    this.caption = caption;
    this.secondary = secondary;
    this.root = root;
    this.primary = primary;
    this.footer = footer;
  }

  /**
   * Variant 2: label is a RelativeLayout and actionTwo an ImageView.
   */
  public ProfileHeaderBinding(RelativeLayout root, ImageView actionTwo, ImageView tertiary,
      ImageView actionOne, TextView title, RelativeLayout label, TextView subtitle,
      TextView caption, RoundedTextView secondary, RoundedImageView toolbar, RecyclerView primary,
      RelativeLayout footer) {
    variant = 2;
    this.root = root;
    this.actionTwo = actionTwo;
    this.tertiary = tertiary;
    this.actionOne = actionOne;
    this.title = title;
    this.label = label;
    this.subtitle = subtitle;
    this.caption = caption;
    this.secondary = secondary;
    this.toolbar = toolbar;
    this.primary = primary;
    this.footer = footer;
  }

  /**
   * Variant 0: actionTwo is a Button and footer a TextView.
   */
  public ProfileHeaderBinding(LinearLayout root, Button actionTwo, RoundedTextView secondary,
      AppCompatImageView tertiary, EditText actionOne, EditText label, Toolbar toolbar,
      TextView title, TextView subtitle, TextView caption, TextView primary, TextView footer) {
    variant = 0;
    this.root = root;
    this.actionTwo = actionTwo;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.actionOne = actionOne;
    this.label = label;
    this.toolbar = toolbar;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
    this.primary = primary;
    this.footer = footer;
  }
}
