/*
 * View binding for the bank card screen. Both inflate overloads end in bind, which wraps the root
 * through the private constructor.
 */
package com.cyrivia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyrivia.client.R;

/**
 * Holds the root of layout activity_add_bank_card, all that AddBankCardActivity reads.
 */
public final class ActivityAddBankCardBinding {
  public final LinearLayout root;

  private ActivityAddBankCardBinding(LinearLayout root) {
    this.root = root;
  }

  public static ActivityAddBankCardBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityAddBankCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached, so the root itself is returned, then adds it by hand. parent
    // must be non-null when attachToParent is true.
    View rootView = inflater.inflate(R.layout.activity_add_bank_card, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  public static ActivityAddBankCardBinding bind(View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new ActivityAddBankCardBinding((LinearLayout) rootView);
  }
}
