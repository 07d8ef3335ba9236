/*
 * One long-click listener serves three screens; the constructor that is used sets kind and the
 * target and payload objects. Kind 0 opens a cart item's action container, wires its clicks and
 * shows the shop row's mask, so that a touch outside the actions closes it again. Kind 1 asks for
 * confirmation before deleting a maintenance reminder. Kind 2 saves a previewed image, first
 * requesting storage permission if it has not been granted.
 */
package app.cart;

import android.view.View;
import android.widget.FrameLayout;

import com.cyrivia.base.widget.RoundedTextView;
import com.cyrivia.client.R;
import com.cyrivia.client.cart.CartActivity;
import com.cyrivia.client.vehicle.CarRemind;
import com.cyrivia.client.vehicle.MaintenanceRemindActivity;
import com.cyrivia.client.widget.PreviewImageActivity;

import app.address.MultiClickListener;
import app.listener.DialogClickListener;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import app.widget.ConfirmDialog;
import app.widget.DownloadPermissionCallback;
import kotlin.jvm.internal.Intrinsics;

public final class CartItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    /**
     * Second object for the chosen kind: a shop view holder, a reminder or an image URL string.
     */
    public final Object payload;
    /**
     * First object for the chosen kind: a cart item view or the owning activity.
     */
    public final Object target;

    public CartItemLongClickListener(CartItemView cartItemView, CartActivity.ShopViewHolder shopViewHolder) {
        this.kind = 0;
        this.target = cartItemView;
        this.payload = shopViewHolder;
    }

    public CartItemLongClickListener(MaintenanceRemindActivity maintenanceRemindActivity, CarRemind carRemind) {
        this.kind = 1;
        this.target = maintenanceRemindActivity;
        this.payload = carRemind;
    }

    public CartItemLongClickListener(PreviewImageActivity previewImageActivity, String str) {
        this.kind = 2;
        this.target = previewImageActivity;
        this.payload = str;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        View view2 = null;
        switch (this.kind) {
            case 0:
                // These casts depend on the kind-0 constructor, which stored the item view as
                // target and the holder as payload.
                CartItemView cartItemView = (CartItemView) this.target;
                CartActivity.ShopViewHolder shopViewHolder = (CartActivity.ShopViewHolder) this.payload;
                Intrinsics.checkNotNullParameter(cartItemView, "$cartItemView");
                Intrinsics.checkNotNullParameter(shopViewHolder, "this$0");
                FrameLayout frameLayout = (FrameLayout) cartItemView.findViewById(R.id.cart_action_container);
                Intrinsics.checkNotNullExpressionValue(frameLayout, "cart_action_container");
                // The container is made visible. Then new CartActionClickListener instances, kind
                // 0 on the container and kind 1 on its delete button, replace any listeners set by
                // an earlier long press.
                frameLayout.setVisibility(0);
                ((FrameLayout) cartItemView.findViewById(R.id.cart_action_container)).setOnClickListener(new CartActionClickListener(cartItemView, 0));
                ((RoundedTextView) cartItemView.findViewById(R.id.cart_action_delete)).setOnClickListener(new CartActionClickListener(cartItemView, 1));
                // The mask over the shop row is shown and given an ActionMaskTouchListener, which
                // hides the mask and the container again when a touch lands outside the action
                // area.
                View view3 = shopViewHolder.itemView;
                View findViewById = view3 == null ? null : view3.findViewById(R.id.mask_layer);
                Intrinsics.checkNotNullExpressionValue(findViewById, "mask_layer");
                findViewById.setVisibility(0);
                View view4 = shopViewHolder.itemView;
                if (view4 != null) {
                    view2 = view4.findViewById(R.id.mask_layer);
                }
                // view2 stays null if itemView is null, but the mask lookup above would already
                // have thrown in that case.
                view2.setOnTouchListener(new ActionMaskTouchListener(shopViewHolder, cartItemView));
                // Returning true consumes the long press, so no click is delivered when the finger
                // lifts.
                return true;
            case 1:
                MaintenanceRemindActivity maintenanceRemindActivity = (MaintenanceRemindActivity) this.target;
                CarRemind carRemind = (CarRemind) this.payload;
                int i = MaintenanceRemindActivity.ReminderViewHolder.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(maintenanceRemindActivity, "this$0");
                Intrinsics.checkNotNullParameter(carRemind, "$model");
                // The dialog warns that the reminder record cannot be restored once deleted. The
                // negative button's listener receives only the dialog, while the positive one
                // receives the dialog, activity and reminder so it can carry out the delete.
                ConfirmDialog confirmDialog = new ConfirmDialog(maintenanceRemindActivity);
                confirmDialog.setContent("您的保养提醒记录将被删除，删除之后不可恢复。\n您确定删除吗？");
                confirmDialog.setNegativeButton("我再想想", new DialogClickListener(confirmDialog, 8));
                confirmDialog.setPositiveButton("确认删除", new MultiClickListener(confirmDialog, maintenanceRemindActivity, carRemind));
                confirmDialog.show();
                return true;
            default:
                PreviewImageActivity previewImageActivity = (PreviewImageActivity) this.target;
                String str = (String) this.payload;
                Intrinsics.checkNotNullParameter(previewImageActivity, "this$0");
                Intrinsics.checkNotNullParameter(str, "$url");
                // A result of 0 is PERMISSION_GRANTED, so the download starts immediately.
                if (ContextCompat.checkSelfPermission(previewImageActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    PreviewImageActivity.downloadImage(previewImageActivity, str);
                } else {
                    // The launcher is registered by the activity before it started (a started
                    // activity can't register one); its callback saves the image asked for here.
                    previewImageActivity.imageToSave = str;
                    previewImageActivity.storagePermission.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
                }
                // Unlike the other kinds, this one returns false and leaves the long press
                // unconsumed.
                return false;
        }
    }
}
