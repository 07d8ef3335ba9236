/*
 * Binds the SKU picker dialog's views by hand. inflate() inflates dialog_sku_picker with no
 * parent, and the private constructor looks up each child by id once. Two fields are second names
 * for views already bound, so code written against either name drives the same widgets.
 */
package app.listener2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivia.base.widget.RoundedImageView;
import com.cyrivia.client.R;

/**
 * Hand-kept binding of layout dialog_sku_picker, the view of {@link SkuPickerDialog}.
 */
public final class SkuPickerBinding {
    public final LinearLayout root;
    public final ImageView closeButton;
    public final RoundedImageView goodsImage;
    public final TextView goodsPrice;
    public final TextView skuName;
    public final RecyclerView specRecyclerView;
    public final RelativeLayout goodsQuantityContainer;
    public final ImageView increaseButton;
    public final ImageView decreaseButton;
    public final TextView goodsQuantity;
    public final TextView confirmButton;
    /** The quantity text under the name OptionClickListener uses; the same view as goodsQuantity. */
    public final TextView subtitleLabel;
    /** The "−" button under the name OptionClickListener uses; the same view as decreaseButton. */
    public final ImageView iconLeft;

    private SkuPickerBinding(LinearLayout root) {
        this.root = root;
        closeButton = root.findViewById(R.id.close_button);
        goodsImage = root.findViewById(R.id.goods_image);
        goodsPrice = root.findViewById(R.id.goods_price);
        skuName = root.findViewById(R.id.sku_name);
        specRecyclerView = root.findViewById(R.id.spec_recycler_view);
        goodsQuantityContainer = root.findViewById(R.id.goods_quantity_container);
        increaseButton = root.findViewById(R.id.increase_button);
        decreaseButton = root.findViewById(R.id.decrease_button);
        goodsQuantity = root.findViewById(R.id.goods_quantity);
        confirmButton = root.findViewById(R.id.confirm_button);
        // These lines must follow the lookups they copy, because Java rejects reading a final
        // field before it is assigned.
        subtitleLabel = goodsQuantity;
        // Here iconLeft is the decrease button, whereas in GroupBuyBinding iconLeft is the
        // increase button, so the same name means opposite buttons in the two bindings.
        iconLeft = decreaseButton;
    }

    /**
     * Returns View although the field is a LinearLayout; callers that need the layout type read
     * root directly.
     */
    public View getRoot() {
        return root;
    }

    public static SkuPickerBinding inflate(LayoutInflater inflater) {
        // The cast holds only if the layout's root element is a LinearLayout; otherwise this
        // throws ClassCastException.
        return new SkuPickerBinding((LinearLayout) inflater.inflate(R.layout.dialog_sku_picker, null, false));
    }
}
