/*
 * Holds one spec value item whose root is itself a TextView. name is a second reference supplied
 * by the caller, and getRoot returns root.
 */
package app.listener2;

import android.widget.TextView;

/**
 * Hand-kept binding of item_sku_spec_value: one selectable spec value, a lone TextView.
 */
public final class SkuSpecValueBinding {
    public final TextView root;
    public final TextView name;

    public SkuSpecValueBinding(TextView root, TextView name) {
        this.root = root;
        this.name = name;
    }

    public TextView getRoot() {
        return root;
    }
}
