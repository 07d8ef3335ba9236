/*
 * Holds the views of a dialog layout, filled by one of two constructors, with no variant field to
 * tell which one ran. The first puts RatingBars in leftView, rightView and firstPicker and a
 * LinearLayout in secondPicker; the second puts ImageViews and WheelViews there. Code reading the
 * Object fields must already know which constructor built the holder before casting.
 */
package app.viewbinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.contrarywind.view.WheelView;
import com.cyrivia.base.widget.RoundedRelativeLayout;
import com.cyrivia.base.widget.RoundedTextView;
import com.cyrivia.client.widget.Toolbar;

// Holds the views of one of two layouts; the Object fields differ in type between them.
public final class PickerDialogBinding {
  public final LinearLayout content;

  public final RoundedTextView secondary;

  public final EditText primary;

  /**
   * A LinearLayoutCompat from the first constructor or a RoundedRelativeLayout from the second.
   */
  public final Object footer;

  public final Toolbar toolbar;

  public final TextView title;

  public final TextView subtitle;

  public final Object leftView;

  public final Object rightView;

  public final Object firstPicker;

  public final Object secondPicker;

  /**
   * Parameter order differs from the second constructor: footer comes first and content fifth, so
   * call sites must follow this signature.
   */
  public PickerDialogBinding(LinearLayoutCompat footer, RatingBar leftView, RatingBar rightView,
      EditText primary, LinearLayout content, LinearLayout secondPicker, RatingBar firstPicker,
      Toolbar toolbar, TextView title, TextView subtitle, RoundedTextView secondary) {
    this.footer = footer;
    this.leftView = leftView;
    this.rightView = rightView;
    this.primary = primary;
    this.content = content;
    this.secondPicker = secondPicker;
    this.firstPicker = firstPicker;
    this.toolbar = toolbar;
    this.title = title;
    this.subtitle = subtitle;
    this.secondary = secondary;
  }

  /**
   * Here leftView and rightView are ImageViews and both pickers are WheelViews.
   */
  public PickerDialogBinding(LinearLayout content, RoundedTextView secondary, EditText primary,
      RoundedRelativeLayout footer, Toolbar toolbar, TextView title, TextView subtitle,
      ImageView leftView, ImageView rightView, WheelView firstPicker, WheelView secondPicker) {
    this.content = content;
    this.secondary = secondary;
    this.primary = primary;
    this.footer = footer;
    this.toolbar = toolbar;
    this.title = title;
    this.subtitle = subtitle;
    this.leftView = leftView;
    this.rightView = rightView;
    this.firstPicker = firstPicker;
    this.secondPicker = secondPicker;
  }
}
