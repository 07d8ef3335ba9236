/*
 * Handles taps on the wallet panel's entries, using the index fixed at construction. Index 0
 * builds and shows a coupon popup, 1 opens red packets, 2 and 3 both open earnings at position 0,
 * 4 opens recharge, and any other index opens bill records. Every branch uses the panel's own
 * context, so the panel must be attached to a context that can start activities. The popup branch
 * fills CouponPopup's binding and popupWindow fields directly, and the order matters: the binding
 * must exist before the window is built from its root, and each later window step reads
 * popup.popupWindow again.
 */
package app.account.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.address.AddressClickListener;
import kotlin.jvm.internal.Intrinsics;
import app.viewbinding.CardItemBinding;

import com.cyrivia.client.wallet.MyEarningsActivity;
import com.cyrivia.client.wallet.MyRedPacketActivity;
import com.cyrivia.client.wallet.recharge.BillRecordActivity;
import com.cyrivia.client.wallet.recharge.RechargeActivity;

public final class WalletClickListener implements View.OnClickListener {
    public final int index;
    /**
     * Used through FrameLayout in each branch, which WalletPanel must extend for those assignments
     * to compile.
     */
    public final WalletPanel owner;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                FrameLayout owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Context context = owner.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                CouponPopup popup = new CouponPopup(context);
                // Any window the popup already holds is dismissed before its field is replaced by
                // a new one below.
                PopupWindow previousWindow = popup.popupWindow;
                if (previousWindow != null) {
                    previousWindow.dismiss();
                }
                popup.setBackgroundAlpha(0.5F);
                View root = popup.inflater.inflate(2131427588, null, false);
                TextView textView = (TextView) ViewBindings.findChildViewById(root, 2131231944);
                // The inflated layout must contain this text view; if it does not, the branch
                // throws NullPointerException naming the missing resource, and no window is
                // created.
                if (textView == null) {
                    String message = "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131231944));
                    throw new NullPointerException(message);
                }
                // Assumes the inflated root is a FrameLayout; any other root type throws
                // ClassCastException here.
                FrameLayout layout = (FrameLayout) root;
                popup.binding = new CardItemBinding(layout, textView, 1);
                CardItemBinding binding = popup.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The window is built around the binding root, so the binding must be assigned
                // first; it is also made focusable so it takes key input.
                FrameLayout contentLayout = binding.getRoot();
                (popup.popupWindow = new PopupWindow(contentLayout, -1, -2)).setFocusable(true);
                PopupWindow window = popup.popupWindow;
                Intrinsics.checkNotNull(window);
                window.setOutsideTouchable(true);
                window = popup.popupWindow;
                Intrinsics.checkNotNull(window);
                window.setTouchable(true);
                window = popup.popupWindow;
                Intrinsics.checkNotNull(window);
                // Together with setOutsideTouchable(true), a non-null background lets taps outside
                // the window close it.
                window.setBackgroundDrawable(new BitmapDrawable());
                window = popup.popupWindow;
                Intrinsics.checkNotNull(window);
                binding = popup.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Shown with zero x and y offsets, after the outside-touch and background settings
                // are in place.
                window.showAtLocation(binding.getRoot(), 17, 0, 0);
                window = popup.popupWindow;
                Intrinsics.checkNotNull(window);
                binding = popup.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                window.setContentView(binding.getRoot());
                window = popup.popupWindow;
                Intrinsics.checkNotNull(window);
                // The dismiss listener is an inner class of the popup, so it acts on that same
                // popup's state once the window closes.
                window.setOnDismissListener(popup.new DismissListener());
                binding = popup.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The popup's text view is wired last, to an AddressClickListener that holds this
                // popup.
                binding.textView.setOnClickListener(new AddressClickListener(popup));
                return;
            }
            case 1: {
                FrameLayout owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Context context = owner.getContext();
                Context context1 = owner.getContext();
                context.startActivity(new Intent(context1, MyRedPacketActivity.class));
                return;
            }
            case 2: {
                FrameLayout owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Context context = owner.getContext();
                Intent intent = new Intent(context, MyEarningsActivity.class);
                // Indices 2 and 3 both pass currentPosition 0, so both open the earnings screen at
                // the same position.
                intent.putExtra("currentPosition", 0);
                owner.getContext().startActivity(intent);
                return;
            }
            case 3: {
                FrameLayout owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Context context = owner.getContext();
                Intent intent = new Intent(context, MyEarningsActivity.class);
                intent.putExtra("currentPosition", 0);
                owner.getContext().startActivity(intent);
                return;
            }
            case 4: {
                FrameLayout owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Context context = owner.getContext();
                Context context1 = owner.getContext();
                context.startActivity(new Intent(context1, RechargeActivity.class));
                return;
            }
            // Any index other than 0 to 4, for example 5, opens the bill record screen.
            default: {
                FrameLayout owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Context context = owner.getContext();
                Context context1 = owner.getContext();
                context.startActivity(new Intent(context1, BillRecordActivity.class));
                return;
            }
        }
    }

    public WalletClickListener(WalletPanel walletPanel, int i) {
        this.index = i;
        this.owner = walletPanel;
    }
}
