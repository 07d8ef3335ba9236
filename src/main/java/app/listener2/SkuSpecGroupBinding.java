/*
 * Holds the views of one spec row, passed in already found: the title text and the RecyclerView
 * that lists that spec's values, under a LinearLayout root that getRoot returns.
 */
package app.listener2;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hand-kept binding of item_sku_spec_group: one spec of the SKU picker, its title and its values.
 */
public final class SkuSpecGroupBinding {
    public final LinearLayout root;
    public final RecyclerView items;
    public final TextView title;

    public SkuSpecGroupBinding(LinearLayout root, RecyclerView items, TextView title) {
        this.root = root;
        this.items = items;
        this.title = title;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
