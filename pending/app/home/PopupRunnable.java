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
import displayutil.DisplayUtils;

public final class PopupRunnable implements Runnable {
    public final int kind;
    public final HomePageHelper host;

    public PopupRunnable(HomePageHelper owner, int kind) {
        this.kind = kind;
        host = owner;
    }

    @Override
    public void run() {
        // Kind 0 shows the update dialog; any other kind shows the red packet popup.
        switch (kind) {
            case 0:
                new UpdateManager(host.activity).showUpdateDialog(UpdateHelper.INSTANCE.getSystemInfo());
                return;
            default: {
                RedPacketPopup popup = new RedPacketPopup(host.activity);
                NRedPicket redPacket = RedPacketHolder.redPacket;
                // Any window already held by the popup is dismissed before a new one is built.
                PopupWindow oldWindow = popup.window;
                if (oldWindow != null) {
                    oldWindow.dismiss();
                }
                popup.setBackgroundAlpha(0.5F);
                View view = LayoutInflater.from(popup.context).inflate(2131427592, null, false);
                // Binds the inflated views; reports the first id that is missing
                int missingId = 2131231301;
                ImageView imageView = (ImageView) androidx.appcompat.widget.m_2.h(view, 2131231301);
                if (imageView != null) {
                    missingId = 2131231633;
                    RecyclerView recyclerView = (RecyclerView) androidx.appcompat.widget.m_2.h(view, 2131231633);
                    if (recyclerView != null) {
                        popup.binding = new androidx.fragment.app.i0_2((FrameLayout) view, imageView, recyclerView);
                        (popup.window = new PopupWindow(popup.getBinding().m(), -1, -2)).setFocusable(true);
                        popup.window.setOutsideTouchable(true);
                        popup.window.setTouchable(true);
                        popup.window.setBackgroundDrawable(new BitmapDrawable());
                        popup.window.showAtLocation(popup.getBinding().m(), 17, 0, 0);
                        popup.window.setContentView(popup.getBinding().m());
                        popup.window.setOnDismissListener(popup.new DismissListener());
                        ((ImageView) popup.getBinding().c).setOnClickListener(new AddressClickListener(popup));
                        RedPacketPopup.RedPacketAdapter adapter = popup.new RedPacketAdapter();
                        ((RecyclerView) popup.getBinding().d).setLayoutManager(new LinearLayoutManager(popup.context));
                        ((RecyclerView) popup.getBinding().d).setAdapter(adapter);
                        ViewGroup.LayoutParams layoutParams = ((RecyclerView) popup.getBinding().d).getLayoutParams();
                        // More than one packet doubles the list height, 166 dp against 83 dp.
                        if (redPacket.getData().size() > 1) {
                            layoutParams.height = DisplayUtils.dp2px(popup.context, 166.0F);
                        } else {
                            layoutParams.height = DisplayUtils.dp2px(popup.context, 83.0F);
                        }
                        ((RecyclerView) popup.getBinding().d).setLayoutParams(layoutParams);
                        // The list is replaced, not appended.
                        adapter.items.clear();
                        adapter.items.addAll(redPacket.getData());
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }
}
