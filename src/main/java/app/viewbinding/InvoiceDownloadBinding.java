/*
 * Stores three views the caller has already found; nothing is inflated or looked up here. The
 * public constructor keeps them in b, c and d in argument order, with no null checks.
 */
package app.viewbinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivia.client.widget.Toolbar;

/**
 * Views of the invoice download screen (layout activity_download_invoice): b the root, c the
 * invoice list, d the toolbar.
 */
public final class InvoiceDownloadBinding {
  public final LinearLayout b;

  public final RecyclerView c;

  public final Toolbar d;

  public InvoiceDownloadBinding(LinearLayout root, RecyclerView recyclerView, Toolbar toolbar) {
    this.b = root;
    this.c = recyclerView;
    this.d = toolbar;
  }
}
