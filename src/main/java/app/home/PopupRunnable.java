/*
 * Runs one of two deferred UI tasks for a LocationHelper's activity, chosen by kind. Kind 0 shows
 * the update dialog with the current system info. Any other kind builds a coupon popup filled from
 * the red packet data held in RedPacketHolder. That path inflates a layout, binds its close image
 * and list, configures a centred, focusable PopupWindow, and sizes the list by coupon count.
 */
package app.home;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.AddressClickListener;
import app.update.UpdateHelper;
import app.update.UpdateManager;
import app.wallet.RedPacketHolder;
import com.cyrivia.client.wallet.walletApi.NRedPicket;
import app.display.DisplayUtils;

public final class PopupRunnable implements Runnable {
    public final int kind;
    public final LocationHelper host;

    public PopupRunnable(LocationHelper owner, int kind) {
        this.kind = kind;
        host = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                new UpdateManager(host.getActivity()).showUpdateDialog(UpdateHelper.INSTANCE.getSystemInfo());
                return;
            default: {
                CouponPopup popup = new CouponPopup(host.getActivity());
                NRedPicket redPacket = RedPacketHolder.INSTANCE.getRedPicket();
                PopupWindow oldWindow = popup.getPopupWindow();
                // Dismisses any window the popup already holds before a new one replaces it.
                if (oldWindow != null) {
                    oldWindow.dismiss();
                }
                // Dims to half alpha before the window is shown.
                popup.setWindowAlpha(0.5F);
                View view = LayoutInflater.from(popup.getActivity()).inflate(2131427592, null, false);
                // Binds the inflated views; reports the first id that is missing
                int missingId = 2131231301;
                ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131231301);
                if (imageView != null) {
                    missingId = 2131231633;
                    RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131231633);
                    if (recyclerView != null) {
                        // binding must be assigned here, before any getBinding() call below.
                        popup.binding = new RedPacketPopupBinding((FrameLayout) view, imageView, recyclerView);
                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                        PopupWindow window = new PopupWindow(popup.getBinding().root, -1, -2);
                        popup.setPopupWindow(window);
                        window.setFocusable(true);
                        window.setOutsideTouchable(true);
                        window.setTouchable(true);
                        window.setBackgroundDrawable(new BitmapDrawable());
                        // Gravity 17 is Gravity.CENTER, with zero offsets.
                        window.showAtLocation(popup.getBinding().root, 17, 0, 0);
                        window.setContentView(popup.getBinding().root);
                        window.setOnDismissListener(popup.new DismissListener());
                        popup.getBinding().closeView.setOnClickListener(new AddressClickListener(popup));
                        CouponPopup.CouponAdapter adapter = popup.new CouponAdapter();
                        popup.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(popup.getActivity()));
                        popup.getBinding().recyclerView.setAdapter(adapter);
                        ViewGroup.LayoutParams layoutParams = popup.getBinding().recyclerView.getLayoutParams();
                        // More than one coupon gets 166 dp, twice the 83 dp used for zero or one
                        // coupon.
                        if (redPacket.getData().size() > 1) {
                            layoutParams.height = DisplayUtils.dpToPx(popup.getActivity(), 166.0F);
                        } else {
                            layoutParams.height = DisplayUtils.dpToPx(popup.getActivity(), 83.0F);
                        }
                        popup.getBinding().recyclerView.setLayoutParams(layoutParams);
                        // Data goes into the adapter after the list is sized; notifyDataSetChanged
                        // then redraws it.
                        adapter.setCoupons(redPacket.getData());
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                // Reached only when a lookup returned null; the message carries the resource name
                // for missingId.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }
}
