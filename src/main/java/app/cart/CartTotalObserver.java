/*
 * Observes values for one shop row, with kind choosing what gets rendered. Kind 0 takes the shop's
 * select-all Boolean and mirrors it on the row's check icon. While the adapter is editing, it also
 * keeps the screen's delete-all button in step with whether every shop is selected. Kind 1 and any
 * other kind take an amount in hundredths and write it as a price: a small "¥", a larger whole
 * part and a small two-digit fraction, into the installation-price view or the total-fee view
 * respectively.
 */
package app.cart;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.cyrivia.base.widget.RoundedTextView;
import com.cyrivia.client.R;
import com.cyrivia.client.cart.Cart;
import com.cyrivia.client.cart.CartActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import app.display.DisplayUtils;
import app.widget.SpanItem;
import app.widget.SpannableBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class CartTotalObserver implements Observer {
    public final CartActivity.ShopViewHolder holder;
    public final int kind;

    public CartTotalObserver(CartActivity.ShopViewHolder shopViewHolder, int i) {
        this.kind = i;
        this.holder = shopViewHolder;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        // i2 becomes 1 only when the loop reaches the end without finding a shop whose selected
        // state is FALSE.
        int i2 = 0;
        if (i == 0) {
            CartActivity.ShopViewHolder shopViewHolder = this.holder;
            Boolean bool = (Boolean) obj;
            Intrinsics.checkNotNullParameter(shopViewHolder, "this$0");
            ImageView imageView = (ImageView) shopViewHolder.itemView.findViewById(R.id.cart_select_all_iv);
            Intrinsics.checkNotNullExpressionValue(bool, "it");
            imageView.setSelected(bool.booleanValue());
            CartActivity.CartAdapter cartAdapter = shopViewHolder.adapter;
            // Outside editing mode the delete-all button is not touched.
            if (cartAdapter.isEditing) {
                if (bool.booleanValue()) {
                    Iterator<Map.Entry<Cart, CartViewModel>> it = cartAdapter.shopViewModels.entrySet().iterator();
                    // all shops must be selected for the delete-all button to be checked
                    while (true) {
                        if (it.hasNext()) {
                            // Only an explicit FALSE stops the loop; a null selected state is
                            // treated like a selected one.
                            if (Intrinsics.areEqual(it.next().getValue().getSelectedState().getValue(), Boolean.FALSE)) {
                                break;
                            }
                        } else {
                            i2 = 1;
                            break;
                        }
                    }
                    // If some shop is unselected, nothing is set here and the button keeps its
                    // previous state.
                    if (i2 != 0) {
                        ((ImageView) cartAdapter.activity.findViewById(R.id.cart_delete_all_btn)).setSelected(true);
                        return;
                    }
                    return;
                }
                ((ImageView) cartAdapter.activity.findViewById(R.id.cart_delete_all_btn)).setSelected(false);
            }
        } else if (i == 1) {
            CartActivity.ShopViewHolder viewHolder = this.holder;
            Integer num = (Integer) obj;
            Intrinsics.checkNotNullParameter(viewHolder, "this$0");
            TextView textView = (TextView) viewHolder.itemView.findViewById(R.id.cart_total_install_price_tv);
            Intrinsics.checkNotNullExpressionValue(num, "it");
            SpannableBuilder spannableBuilder = new SpannableBuilder();
            SpanItem spanItem = new SpanItem("¥");
            spanItem.setTextSize(DisplayUtils.dpToPx(10.0f));
            spannableBuilder.append(spanItem);
            // The amount is split into a whole part and a hundredths part. For example, 12345
            // becomes "¥" at 10dp, "123" at 14dp and ".45" at 10dp.
            int intValue = num.intValue();
            SpanItem spanItem2 = new SpanItem(String.valueOf(intValue / 100));
            spanItem2.setTextSize(DisplayUtils.dpToPx(14.0f));
            spannableBuilder.append(spanItem2);
            // %02d zero-pads the hundredths, so 1205 shows ".05" rather than ".5"; Arrays.copyOf
            // only builds the varargs array.
            String format = String.format(Locale.getDefault(), ".%02d", Arrays.copyOf(new Object[]{Integer.valueOf(intValue % 100)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
            SpanItem spanItem3 = new SpanItem(format);
            spanItem3.setTextSize(DisplayUtils.dpToPx(10.0f));
            spannableBuilder.append(spanItem3);
            textView.setText(spannableBuilder.getText());
        } else {
            CartActivity.ShopViewHolder viewHolder2 = this.holder;
            Integer num2 = (Integer) obj;
            Intrinsics.checkNotNullParameter(viewHolder2, "this$0");
            RoundedTextView roundedTextView = (RoundedTextView) viewHolder2.itemView.findViewById(R.id.cart_total_fee_tv);
            Intrinsics.checkNotNullExpressionValue(num2, "it");
            SpannableBuilder spannableBuilder2 = new SpannableBuilder();
            SpanItem spanItem4 = new SpanItem("¥");
            spanItem4.setTextSize(DisplayUtils.dpToPx(12.0f));
            spannableBuilder2.append(spanItem4);
            // This is the same split with sizes 12dp, 16dp and 12dp; for example, 980 renders as
            // "¥", "9" and ".80".
            int intValue2 = num2.intValue();
            SpanItem spanItem5 = new SpanItem(String.valueOf(intValue2 / 100));
            spanItem5.setTextSize(DisplayUtils.dpToPx(16.0f));
            spannableBuilder2.append(spanItem5);
            String format2 = String.format(Locale.getDefault(), ".%02d", Arrays.copyOf(new Object[]{Integer.valueOf(intValue2 % 100)}, 1));
            Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(locale, format, *args)");
            SpanItem spanItem6 = new SpanItem(format2);
            spanItem6.setTextSize(DisplayUtils.dpToPx(12.0f));
            spannableBuilder2.append(spanItem6);
            roundedTextView.setText(spannableBuilder2.getText());
        }
    }
}
