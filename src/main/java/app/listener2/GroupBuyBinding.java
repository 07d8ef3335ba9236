/*
 * Binds the group-buy dialog's views by hand. inflate() inflates the layout without a parent, and
 * the private constructor looks up every child by id once, so callers get typed fields instead of
 * repeated findViewById calls.
 */
package app.listener2;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivia.base.widget.RoundedImageView;
import com.cyrivia.client.R;

/**
 * Hand-kept binding of layout dialog_group_buy, the view of {@link GroupBuyDialog}.
 */
public final class GroupBuyBinding {
    public final LinearLayout root;
    public final ImageView closeButton;
    public final RoundedImageView goodsImage;
    public final TextView goodsName;
    public final TextView goodsPrice;
    /** The quantity text. */
    public final TextView subtitleLabel;
    /** The "+" button. */
    public final ImageView iconLeft;
    /** The "−" button. */
    public final ImageView iconRight;
    public final TextView confirmButton;

    private GroupBuyBinding(LinearLayout root) {
        this.root = root;
        closeButton = root.findViewById(R.id.close_button);
        goodsImage = root.findViewById(R.id.goods_image);
        goodsName = root.findViewById(R.id.goods_name);
        goodsPrice = root.findViewById(R.id.goods_price);
        subtitleLabel = root.findViewById(R.id.goods_quantity);
        // GroupBuyDialog gives iconLeft the step-up listener and iconRight the step-down one, and
        // it enables iconRight only above the minimum quantity.
        iconLeft = root.findViewById(R.id.increase_button);
        iconRight = root.findViewById(R.id.decrease_button);
        confirmButton = root.findViewById(R.id.confirm_button);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static GroupBuyBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout params from the XML are not
        // applied; GroupBuyDialog sizes its window itself in onCreate.
        return new GroupBuyBinding((LinearLayout) inflater.inflate(R.layout.dialog_group_buy, null, false));
    }
}
