/*
 * Routes many unrelated taps on list rows, dialogs and popups through one View.OnClickListener.
 * Each constructor stores a kind code and three objects, and onClick switches on the kind, casts
 * the three slots back to the types that constructor took, and runs the matching action. The
 * actions follow a few patterns: start a detail or edit screen with an id extra, or send a request
 * through ApiManager on the io scheduler and handle the result on the main thread with a callback
 * object. Others flip a selection or expansion flag and redraw, or open a further dialog or popup.
 * Only the constructors fix which kind goes with which slot order, so changing one side without
 * the other makes the casts in onClick fail at click time.
 */
package app.address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;

import com.amap.api.services.core.PoiItem;
import com.cyrivia.base.BaseActivity;
import com.cyrivia.client.R;
import com.cyrivia.client.account.AccountProfile;
import com.cyrivia.client.api.system.SystemInfo;
import com.cyrivia.client.cart.CartActivity;
import com.cyrivia.client.comment.GoodsComment;
import com.cyrivia.client.comment.GoodsCommentActivity;
import com.cyrivia.client.comment.GroupGoodsCommentActivity;
import com.cyrivia.client.getui.GeTuiIntentService;
import com.cyrivia.client.goods.Spec;
import com.cyrivia.client.goods.SpecDetails;
import com.cyrivia.client.main.Group;
import com.cyrivia.client.main.GroupBuy;
import com.cyrivia.client.order.MyOrderActivity;
import com.cyrivia.client.order.OrderAppraiseActivity;
import com.cyrivia.client.order.orderApi.IOrder;
import com.cyrivia.client.order.orderApi.IServiceOrderInfo;
import com.cyrivia.client.order.orderApi.OrderAppraise;
import com.cyrivia.client.order.orderDetails.OrderDetailsActivity;
import com.cyrivia.client.order.serviceOrder.MyServiceOrderActivity;
import com.cyrivia.client.order.serviceOrder.MyServiceOrderListActivity;
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity;
import com.cyrivia.client.redbag.RedBag;
import com.cyrivia.client.search.SearchActivity;
import com.cyrivia.client.search.SearchResult;
import com.cyrivia.client.settings.MyProfileActivity;
import com.cyrivia.client.settings.NicknameEditActivity;
import com.cyrivia.client.settings.bankcard.BankCard;
import com.cyrivia.client.settings.withdrawsettings.DeleteBankCardActivity;
import com.cyrivia.client.settings.withdrawsettings.WithdrawSettingsActivity;
import com.cyrivia.client.shop.ShopNoticeActivity;
import com.cyrivia.client.vehicle.CarRemind;
import com.cyrivia.client.vehicle.MaintenanceRemindActivity;
import com.cyrivia.client.vehicle.Vehicle;
import com.cyrivia.client.vehicle.VehicleManagementActivity;

import app.cart.RedBagObserver;
import app.comment.CommentThumbUpCallback;
import app.comment.GroupCommentThumbUpCallback;
import app.widget.ConfirmDialog;
import app.widget.RedBagView;
import app.dispatch.NotificationSettingsCallback;
import app.groupbuy.GroupBuyCallback;
import app.groupbuy.GroupBuyPopup;
import app.listener.DialogClickListener;
import app.network.ApiManager;
import app.order.view.MyServiceOrderListClickListener;
import mivara.CoroutineUtilsKt;
import app.listener2.RedBagSubmitCallback;
import app.listener2.GroupBuyDialog;
import app.listener2.SkuPickerDialog;
import app.survey.MarkTagDialog;
import app.update.StoragePermissionCallback;
import app.update.UpdateDialog;
import app.update.UpdateHelper;
import app.update.UpdateManager;
import toast.ToastUtils;
import app.vehicle.ui.DeleteVehicleListener;
import app.vehicle.ui.MaintenanceRemindCallback;
import app.vehicle.ui.VehicleIdRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Instances are built only through the typed constructors below, and kind and the slots are final,
 * so a view that needs a different action gets a new listener object, as case 13 does.
 */
public final class MultiClickListener implements View.OnClickListener {
    // Selects which of the click actions below runs.
    public final int kind;
    /**
     * Untyped slots whose meaning depends on kind. Each constructor stores its arguments in
     * parameter order, and the matching case casts them back in that same order, so reordering a
     * constructor's parameters means editing its case as well.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Every case ends with return, so no case falls through into the next. The view argument is
     * used only by case 13, which forwards it to the listener it installs.
     */
    @Override
    public final void onClick(View view) {
        // Kind 24, set by the vehicle constructor, has no case label of its own and is handled by
        // the default branch. Any other unlisted value would land there too and fail on the casts
        // to the vehicle screen's types.
        switch (this.kind) {
            case 0: {
                // The tapped row's indicator image is marked selected, then the chosen PoiItem is
                // handed to the picker view's address-selected event through d. Indicators on
                // other rows are not cleared by this case.
                AddressPickerView.NearbyPoiViewHolder poiViewHolder = (AddressPickerView.NearbyPoiViewHolder) this.first;
                AddressPickerView addressPickerView = (AddressPickerView) this.second;
                PoiItem poiItem = (PoiItem) this.third;
                ((ImageView) poiViewHolder.itemView.findViewById(R.id.indicator)).setSelected(true);
                addressPickerView.getAddressSelectedEvent().d(poiItem);
                return;
            }
            case 1: {
                RedBag redBag = (RedBag) this.first;
                CartActivity cartActivity = (CartActivity) this.second;
                RedBagView redBagView = (RedBagView) this.third;
                // A red bag that is already held is ignored, so repeated taps on a received bag
                // send no request. Otherwise receive is called with the bag id on the io scheduler
                // and passed through bindToLifecycle with the cart activity. RedBagObserver then
                // gets the bag, its view and the activity to handle the reply.
                if (!redBag.isHave()) {
                    CoroutineUtilsKt.bindToLifecycle(ApiManager.INSTANCE.getRedBagApi().receive(redBag.getId()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), cartActivity).subscribe(new RedBagObserver(redBag, redBagView, cartActivity));
                }
                return;
            }
            case 2: {
                GoodsCommentActivity commentActivity = (GoodsCommentActivity) this.first;
                GoodsComment comment = (GoodsComment) this.second;
                GoodsCommentActivity.CommentViewHolder commentViewHolder = (GoodsCommentActivity.CommentViewHolder) this.third;
                // The count view is looked up now and handed to the callback so the reply can be
                // applied to this row's own text.
                TextView commentThumbupCount = (TextView) commentViewHolder.itemView.findViewById(R.id.comment_thumbup_count);
                // If the activity's presenter field is still unset, the Kotlin intrinsic throws
                // before any request is sent. The presenter itself is not used further in this
                // case.
                if (commentActivity.presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                long id = comment.getId();
                // The thumb-up request carries only the comment id. CommentThumbUpCallback
                // receives the count view and the activity to handle the result on the main
                // thread.
                CoroutineUtilsKt.bindToLifecycle(ApiManager.INSTANCE.getCommentApi().thumbUp(id).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), commentActivity).subscribe(new CommentThumbUpCallback(commentThumbupCount, commentActivity));
                return;
            }
            // Same flow as case 2, but for the group-buy comment screen. It differs only in the
            // activity and view holder types and in using GroupCommentThumbUpCallback.
            case 3: {
                GroupGoodsCommentActivity groupCommentActivity = (GroupGoodsCommentActivity) this.first;
                GoodsComment comment = (GoodsComment) this.second;
                GroupGoodsCommentActivity.CommentViewHolder commentViewHolder = (GroupGoodsCommentActivity.CommentViewHolder) this.third;
                TextView commentThumbupCount = (TextView) commentViewHolder.itemView.findViewById(R.id.comment_thumbup_count);
                if (groupCommentActivity.presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                long id = comment.getId();
                CoroutineUtilsKt.bindToLifecycle(ApiManager.INSTANCE.getCommentApi().thumbUp(id).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), groupCommentActivity).subscribe(new GroupCommentThumbUpCallback(commentThumbupCount, groupCommentActivity));
                return;
            }
            case 4: {
                MarkTagDialog markTagDialog = (MarkTagDialog) this.first;
                String tag = (String) this.second;
                TextView tagView = (AppCompatTextView) this.third;
                // Tapping the tag view that is already selected does nothing. The comparison is by
                // reference, so a different view that shows the same tag text still counts as a
                // new selection.
                if (markTagDialog.selectedTagView != tagView) {
                    // The new view is selected first and the previous one cleared afterwards. On
                    // the first selection previousTagView is null, so only the new view changes.
                    tagView.setSelected(true);
                    TextView previousTagView = markTagDialog.selectedTagView;
                    if (previousTagView != null) {
                        previousTagView.setSelected(false);
                    }
                    // The dialog is notified with the tag text. The new view then becomes the
                    // tracked selection for the next tap's comparison, and the custom tag input is
                    // emptied.
                    markTagDialog.onTagSelected(tag);
                    markTagDialog.selectedTagView = tagView;
                    ((EditText) markTagDialog.contentView.findViewById(R.id.user_browse_log_custom_tag)).setText("");
                }
                return;
            }
            case 5: {
                ConfirmDialog dialog = (ConfirmDialog) this.first;
                Activity topActivity = (Activity) this.second;
                GeTuiIntentService service = (GeTuiIntentService) this.third;
                // The confirm dialog is dismissed first. The launcher is then registered on the
                // top activity with NotificationSettingsCallback; that cast requires the top
                // activity to be a BaseActivity, or the click throws.
                dialog.dismiss();
                ActivityResultLauncher launcher = ((BaseActivity) topActivity).registerLauncher(new ActivityResultContracts.StartActivityForResult(), NotificationSettingsCallback.INSTANCE);
                // Opens the system notification settings of this app.
                Intent intent = new Intent();
                try {
                    // A flag is added, and the action and package extras are chosen by SDK level.
                    // From API 26 the package goes in the platform's APP_PACKAGE extra; below that
                    // it goes in the app_package and app_uid extras.
                    intent.addFlags(268435456);
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", service.getPackageName());
                    } else {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", service.getPackageName());
                        intent.putExtra("app_uid", service.getApplicationInfo().uid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println((Object) " xyz   pushPermission \u6709\u95ee\u9898");
                }
                // The launch sits outside the try, so it runs in both the normal and the failed
                // path.
                launcher.launch(intent, null);
                return;
            }
            case 6: {
                GroupBuyPopup groupBuyPopup = (GroupBuyPopup) this.first;
                GroupBuyPopup.GroupViewHolder groupViewHolder = (GroupBuyPopup.GroupViewHolder) this.second;
                Group group = (Group) this.third;
                // The activity comes from the popup and the GroupBuy from the row's holder, while
                // the group id comes from the tapped Group.
                BaseActivity activity = groupBuyPopup.activity;
                GroupBuy groupBuy = groupViewHolder.groupBuy;
                long groupId = group.getId();
                // The quantity dialog opens for the group's goods with its defaults. The callback
                // carries the group id so the confirmed quantity joins that group.
                GroupBuyDialog groupBuyDialog = new GroupBuyDialog(activity, groupBuy.getGoods());
                groupBuyDialog.callback = new GroupBuyCallback(groupBuyDialog, groupBuy, activity, groupId);
                groupBuyDialog.show();
                // The group list popup is closed only after the quantity dialog has been shown. A
                // null popupWindow is skipped.
                PopupWindow popupWindow = groupBuyPopup.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return;
            }
            case 7: {
                MyOrderActivity.OrderViewHolder orderViewHolder = (MyOrderActivity.OrderViewHolder) this.first;
                IOrder order = (IOrder) this.second;
                MyOrderActivity myOrderActivity = (MyOrderActivity) this.third;
                // The order detail screen is started from the list activity, with the order's
                // trans_id as the only extra.
                Intent intent = new Intent(orderViewHolder.itemView.getContext(), OrderDetailsActivity.class);
                intent.putExtra("trans_id", order.getTrans_id());
                myOrderActivity.startActivity(intent);
                return;
            }
            case 8: {
                OrderAppraiseActivity appraiseActivity = (OrderAppraiseActivity) this.first;
                OrderAppraise appraise = (OrderAppraise) this.second;
                OrderAppraiseActivity.AppraiseViewHolder appraiseViewHolder = (OrderAppraiseActivity.AppraiseViewHolder) this.third;
                // Both icons get bounds equal to their minimum size, because setCompoundDrawables
                // draws each drawable within the bounds it already has rather than measuring it.
                Drawable drawable = appraiseActivity.getResources().getDrawable(R.drawable.icon_anonymity_selected);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                Drawable drawable2 = appraiseActivity.getResources().getDrawable(R.drawable.icon_anonymity_unselected);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                // The icon set here matches the state after the toggle below. For example, when
                // is_anonymous is true the unselected icon is set and the flag then becomes false;
                // when it is false the selected icon is set and the flag becomes true.
                if (appraise.is_anonymous()) {
                    ((TextView) appraiseViewHolder.itemView.findViewById(R.id.tv_anonymity)).setCompoundDrawables(null, null, drawable2, null);
                } else {
                    ((TextView) appraiseViewHolder.itemView.findViewById(R.id.tv_anonymity)).setCompoundDrawables(null, null, drawable, null);
                }
                appraise.set_anonymous(!appraise.is_anonymous());
                return;
            }
            case 9: {
                // Starts ServiceOrderDetailsActivity with the service order's id under the id key,
                // after printing that id to standard output.
                MyServiceOrderActivity.ServiceOrderViewHolder serviceOrderViewHolder = (MyServiceOrderActivity.ServiceOrderViewHolder) this.first;
                IServiceOrderInfo order = (IServiceOrderInfo) this.second;
                MyServiceOrderActivity myServiceOrderActivity = (MyServiceOrderActivity) this.third;
                Intent intent = new Intent(serviceOrderViewHolder.itemView.getContext(), ServiceOrderDetailsActivity.class);
                String id = order.getId();
                System.out.println((Object) id);
                intent.putExtra("id", order.getId());
                myServiceOrderActivity.startActivity(intent);
                return;
            }
            case 10: {
                // Same as case 9, but reached from a parts row holder on the same screen.
                MyServiceOrderActivity.PartsViewHolder partsViewHolder = (MyServiceOrderActivity.PartsViewHolder) this.first;
                IServiceOrderInfo order = (IServiceOrderInfo) this.second;
                MyServiceOrderActivity myServiceOrderActivity = (MyServiceOrderActivity) this.third;
                Intent intent = new Intent(partsViewHolder.itemView.getContext(), ServiceOrderDetailsActivity.class);
                String id = order.getId();
                System.out.println((Object) id);
                intent.putExtra("id", order.getId());
                myServiceOrderActivity.startActivity(intent);
                return;
            }
            case 11: {
                IServiceOrderInfo order = (IServiceOrderInfo) this.first;
                MyServiceOrderActivity.PartsViewHolder partsViewHolder = (MyServiceOrderActivity.PartsViewHolder) this.second;
                MyServiceOrderActivity.ServiceOrderChildAdapter serviceOrderChildAdapter = (MyServiceOrderActivity.ServiceOrderChildAdapter) this.third;
                // The order's parts list is marked expanded and the more-parts text's visibility
                // is changed. notifyDataSetChanged then rebinds every row of the child adapter so
                // each reads the new flag.
                order.setPartsExpand(true);
                View tvMoreParts = (TextView) partsViewHolder.binding.tvMoreParts;
                tvMoreParts.setVisibility(8);
                serviceOrderChildAdapter.notifyDataSetChanged();
                return;
            }
            case 12: {
                // Same detail launch as case 9, but from the service order list screen's holder
                // and activity.
                MyServiceOrderListActivity.ServiceOrderViewHolder serviceOrderViewHolder = (MyServiceOrderListActivity.ServiceOrderViewHolder) this.first;
                IServiceOrderInfo order = (IServiceOrderInfo) this.second;
                MyServiceOrderListActivity myServiceOrderListActivity = (MyServiceOrderListActivity) this.third;
                Intent intent = new Intent(serviceOrderViewHolder.itemView.getContext(), ServiceOrderDetailsActivity.class);
                String id = order.getId();
                System.out.println((Object) id);
                intent.putExtra("id", order.getId());
                myServiceOrderListActivity.startActivity(intent);
                return;
            }
            case 13: {
                TextView invoice = (TextView) this.first;
                MyServiceOrderListActivity myServiceOrderListActivity = (MyServiceOrderListActivity) this.second;
                IServiceOrderInfo order = (IServiceOrderInfo) this.third;
                // The click installs the real invoice handler on the view, with action 4 of
                // that listener, and runs the invoice action for this tap as well.
                MyServiceOrderListClickListener invoiceListener = new MyServiceOrderListClickListener(myServiceOrderListActivity, order, 4);
                invoice.setOnClickListener(invoiceListener);
                invoiceListener.onClick(view);
                return;
            }
            case 14: {
                // Same detail launch as case 12, but reached from a parts row holder.
                MyServiceOrderListActivity.PartsViewHolder partsViewHolder = (MyServiceOrderListActivity.PartsViewHolder) this.first;
                IServiceOrderInfo order = (IServiceOrderInfo) this.second;
                MyServiceOrderListActivity myServiceOrderListActivity = (MyServiceOrderListActivity) this.third;
                Intent intent = new Intent(partsViewHolder.itemView.getContext(), ServiceOrderDetailsActivity.class);
                String id = order.getId();
                System.out.println((Object) id);
                intent.putExtra("id", order.getId());
                myServiceOrderListActivity.startActivity(intent);
                return;
            }
            case 15: {
                IServiceOrderInfo order = (IServiceOrderInfo) this.first;
                MyServiceOrderListActivity.PartsViewHolder partsViewHolder = (MyServiceOrderListActivity.PartsViewHolder) this.second;
                MyServiceOrderListActivity.ServiceOrderChildAdapter serviceOrderChildAdapter = (MyServiceOrderListActivity.ServiceOrderChildAdapter) this.third;
                // Same expansion as case 11, for the list screen's holder and child adapter types.
                order.setPartsExpand(true);
                View tvMoreParts = (TextView) partsViewHolder.binding.tvMoreParts;
                tvMoreParts.setVisibility(8);
                serviceOrderChildAdapter.notifyDataSetChanged();
                return;
            }
            case 16: {
                SearchActivity searchActivity = (SearchActivity) this.first;
                SearchActivity.GroupItemHolder groupViewHolder = (SearchActivity.GroupItemHolder) this.second;
                Group group = (Group) this.third;
                // Unlike case 6, no popup is dismissed afterwards. The search activity is both the
                // dialog's owner and the activity handed to GroupBuyCallback.
                GroupBuy groupBuy = groupViewHolder.getGroupBuy();
                long groupId = group.getId();
                GroupBuyDialog groupBuyDialog = new GroupBuyDialog(searchActivity, groupBuy.getGoods());
                groupBuyDialog.callback = new GroupBuyCallback(groupBuyDialog, groupBuy, searchActivity, groupId);
                groupBuyDialog.show();
                return;
            }
            case 17: {
                SearchResult searchResult = (SearchResult) this.first;
                SearchActivity searchActivity = (SearchActivity) this.second;
                GroupBuy groupBuy = (GroupBuy) this.third;
                // The popup opens only when the result's group list has at least one entry. With
                // zero entries a toast is shown instead and no popup is built.
                if (searchResult.getGroup().getGroup().size() > 0) {
                    new GroupBuyPopup(searchActivity, groupBuy).show();
                } else {
                    ToastUtils.show(searchActivity, "\u6682\u65e0\u53ef\u53c2\u4e0e\u7684\u62fc\u5355");
                }
                return;
            }
            case 18: {
                ActivityResultLauncher registerName = (ActivityResultLauncher) this.first;
                MyProfileActivity myProfileActivity = (MyProfileActivity) this.second;
                AccountProfile accountProfile = (AccountProfile) this.third;
                // The current nickname goes in the nickname extra. Launching through the launcher
                // stored at construction routes the edit screen's result to whatever callback that
                // launcher was registered with.
                String nickname = accountProfile.getNickname();
                Intent intent = new Intent(myProfileActivity, NicknameEditActivity.class);
                intent.putExtra("nickname", nickname);
                registerName.launch(intent, null);
                return;
            }
            case 19: {
                WithdrawSettingsActivity withdrawSettingsActivity = (WithdrawSettingsActivity) this.first;
                WithdrawSettingsActivity.BankCardViewHolder bankCardViewHolder = (WithdrawSettingsActivity.BankCardViewHolder) this.second;
                BankCard bankCard = (BankCard) this.third;
                String from = withdrawSettingsActivity.from;
                // Without a source the card is managed; otherwise it is returned as the picked card.
                if (from == null || StringsKt.isBlank(from)) {
                    Intent intent = new Intent(bankCardViewHolder.itemView.getContext(), DeleteBankCardActivity.class);
                    intent.putExtra("bankCard", bankCard);
                    ActivityResultLauncher<Intent> register = withdrawSettingsActivity.register;
                    // If the register launcher field was never assigned, the Kotlin intrinsic
                    // throws instead of launching.
                    if (register == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("register");
                        throw null;
                    }
                    register.launch(intent, null);
                } else {
                    // The activity's own launch intent is reused as the result data with the card
                    // added under bankCard. It is returned with result code -1, and finish hands
                    // it back to the caller.
                    withdrawSettingsActivity.setResult(-1, withdrawSettingsActivity.getIntent().putExtra("bankCard", bankCard));
                    withdrawSettingsActivity.finish();
                }
                return;
            }
            case 20: {
                SpecDetails specDetails = (SpecDetails) this.first;
                SkuPickerDialog.SpecDetailViewHolder specViewHolder = (SkuPickerDialog.SpecDetailViewHolder) this.second;
                SkuPickerDialog specAdapter = (SkuPickerDialog) this.third;
                // Values whose canSelect is false ignore taps entirely.
                if (specDetails.getCanSelect()) {
                    // Tapping the value already selected in this spec row clears it to an empty
                    // name; tapping any other value makes it the selection. Either way the change
                    // is written to the Spec at specIndex in the goods' spec list before refresh
                    // redraws the picker. For example, with Red selected, tapping Red stores ""
                    // and tapping Blue stores Blue.
                    if (Intrinsics.areEqual(specViewHolder.selectedName, specDetails.getName())) {
                        ((Spec) specAdapter.goods.getSpecList().get(specViewHolder.specIndex)).setSelectName("");
                        specAdapter.refresh();
                    } else {
                        ((Spec) specAdapter.goods.getSpecList().get(specViewHolder.specIndex)).setSelectName(specDetails.getName());
                        specAdapter.refresh();
                    }
                }
                return;
            }
            case 21: {
                ShopNoticeActivity shopNoticeActivity = (ShopNoticeActivity) this.first;
                RedBag redBag = (RedBag) this.second;
                RedBagView redBagView = (RedBagView) this.third;
                // Same receive flow as case 1, but from the shop notice screen, with
                // RedBagSubmitCallback handling the reply.
                if (!redBag.isHave()) {
                    CoroutineUtilsKt.bindToLifecycle(ApiManager.INSTANCE.getRedBagApi().receive(redBag.getId()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), shopNoticeActivity).subscribe(new RedBagSubmitCallback(redBag, redBagView, shopNoticeActivity));
                }
                return;
            }
            case 22: {
                UpdateManager updateManager = (UpdateManager) this.first;
                SystemInfo systemInfo = (SystemInfo) this.second;
                UpdateDialog appUpdatePopup = (UpdateDialog) this.third;
                BaseActivity activity = updateManager.getActivity();
                // When the permission check returns 0, an APK that UpdateHelper reports ready is
                // installed and the dialog is not dismissed here. Otherwise a download starts from
                // the upgrade URL and the dialog is dismissed. Without the permission,
                // StoragePermissionCallback gets the manager, info and dialog to continue after
                // the request.
                if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    UpdateHelper updateHelper = UpdateHelper.INSTANCE;
                    if (updateHelper.isApkReady(updateManager.getActivity())) {
                        UpdateManager.Companion.installApk(updateManager, updateHelper.getDownloadFile());
                    } else {
                        UpdateManager.Companion.startDownload(updateManager, systemInfo.getUpgradeUrl(), systemInfo);
                        appUpdatePopup.dismissPopup();
                    }
                } else {
                    // The launcher is registered on the activity each time this branch runs (its own
                    // registry: AndroidX's registerForActivityResult refuses once the screen started).
                    activity.registerLauncher(new ActivityResultContracts.RequestPermission(), new StoragePermissionCallback(updateManager, systemInfo, appUpdatePopup)).launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
                }
                return;
            }
            case 23: {
                ConfirmDialog dialog = (ConfirmDialog) this.first;
                MaintenanceRemindActivity maintenanceRemindActivity = (MaintenanceRemindActivity) this.second;
                CarRemind carRemind = (CarRemind) this.third;
                // The dialog is dismissed before the delete request is sent, with the remind id
                // wrapped in a VehicleIdRequest. MaintenanceRemindCallback handles the reply on
                // the main thread, and this subscription is made directly, without
                // bindToLifecycle.
                dialog.dismiss();
                long id = carRemind.getId();
                ApiManager.INSTANCE.getVehicleApi().deleteCarRemind(new VehicleIdRequest(id)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new MaintenanceRemindCallback(maintenanceRemindActivity));
                return;
            }
            default: {
                VehicleManagementActivity vehicleManagementActivity = (VehicleManagementActivity) this.first;
                Vehicle vehicle = (Vehicle) this.second;
                VehicleManagementActivity.VehicleViewHolder vehicleViewHolder = (VehicleManagementActivity.VehicleViewHolder) this.third;
                // The adapter position is read at tap time, before the dialog opens, and handed to
                // DeleteVehicleListener. The confirm action therefore uses the row position as it
                // was when tapped.
                int adapterPosition = vehicleViewHolder.getAdapterPosition();
                ConfirmDialog dialog = new ConfirmDialog(vehicleManagementActivity);
                dialog.setContent("\u5220\u9664\u8f66\u578b\u540e\uff0c\u8f66\u578b\u6570\u636e\u5c06\u4e0d\u518d\u4fdd\u7559 \u60a8\u786e\u5b9a\u5220\u9664\u5417\uff1f");
                // The negative button gets DialogClickListener with code 9. The positive button
                // gets the dialog, activity, vehicle and stored position.
                dialog.setNegativeButton("\u6211\u518d\u60f3\u60f3", new DialogClickListener(dialog, 9));
                dialog.setPositiveButton("\u786e\u8ba4\u5220\u9664", new DeleteVehicleListener(dialog, vehicleManagementActivity, vehicle, adapterPosition));
                dialog.show();
                return;
            }
        }
    }

    /**
     * The invoice view is stored first so that case 13 can replace its click listener with the
     * real invoice handler.
     */
    public MultiClickListener(TextView invoice, MyServiceOrderListActivity activity, IServiceOrderInfo order) {
        this.kind = 13;
        this.first = invoice;
        this.second = activity;
        this.third = order;
    }

    /**
     * The launcher is stored as given, so whatever callback it was registered with receives the
     * nickname edit screen's result.
     */
    public MultiClickListener(ActivityResultLauncher registerName, MyProfileActivity activity, AccountProfile accountProfile) {
        this.kind = 18;
        this.first = registerName;
        this.second = activity;
        this.third = accountProfile;
    }

    public MultiClickListener(GoodsCommentActivity activity, GoodsComment comment, GoodsCommentActivity.CommentViewHolder holder) {
        this.kind = 2;
        this.first = activity;
        this.second = comment;
        this.third = holder;
    }

    public MultiClickListener(GroupGoodsCommentActivity activity, GoodsComment comment, GroupGoodsCommentActivity.CommentViewHolder holder) {
        this.kind = 3;
        this.first = activity;
        this.second = comment;
        this.third = holder;
    }

    /**
     * The holder supplies the spec index and current selected name, and the dialog supplies the
     * goods whose spec list case 20 edits.
     */
    public MultiClickListener(SpecDetails specDetails, SkuPickerDialog.SpecDetailViewHolder holder, SkuPickerDialog adapter) {
        this.kind = 20;
        this.first = specDetails;
        this.second = holder;
        this.third = adapter;
    }

    public MultiClickListener(MyOrderActivity.OrderViewHolder holder, IOrder order, MyOrderActivity activity) {
        this.kind = 7;
        this.first = holder;
        this.second = order;
        this.third = activity;
    }

    public MultiClickListener(OrderAppraiseActivity activity, OrderAppraise appraise, OrderAppraiseActivity.AppraiseViewHolder holder) {
        this.kind = 8;
        this.first = activity;
        this.second = appraise;
        this.third = holder;
    }

    public MultiClickListener(IServiceOrderInfo order, MyServiceOrderActivity.PartsViewHolder holder, MyServiceOrderActivity.ServiceOrderChildAdapter serviceOrderChildAdapter) {
        this.kind = 11;
        this.first = order;
        this.second = holder;
        this.third = serviceOrderChildAdapter;
    }

    public MultiClickListener(IServiceOrderInfo order, MyServiceOrderListActivity.PartsViewHolder holder, MyServiceOrderListActivity.ServiceOrderChildAdapter serviceOrderChildAdapter) {
        this.kind = 15;
        this.first = order;
        this.second = holder;
        this.third = serviceOrderChildAdapter;
    }

    public MultiClickListener(MyServiceOrderActivity.ServiceOrderViewHolder holder, IServiceOrderInfo order, MyServiceOrderActivity activity) {
        this.kind = 9;
        this.first = holder;
        this.second = order;
        this.third = activity;
    }

    public MultiClickListener(MyServiceOrderActivity.PartsViewHolder holder, IServiceOrderInfo order, MyServiceOrderActivity activity) {
        this.kind = 10;
        this.first = holder;
        this.second = order;
        this.third = activity;
    }

    public MultiClickListener(MyServiceOrderListActivity.ServiceOrderViewHolder holder, IServiceOrderInfo order, MyServiceOrderListActivity activity) {
        this.kind = 12;
        this.first = holder;
        this.second = order;
        this.third = activity;
    }

    public MultiClickListener(MyServiceOrderListActivity.PartsViewHolder holder, IServiceOrderInfo order, MyServiceOrderListActivity activity) {
        this.kind = 14;
        this.first = holder;
        this.second = order;
        this.third = activity;
    }

    public MultiClickListener(RedBag redBag, CartActivity activity, RedBagView redBagView) {
        this.kind = 1;
        this.first = redBag;
        this.second = activity;
        this.third = redBagView;
    }

    public MultiClickListener(SearchActivity activity, SearchActivity.GroupItemHolder holder, Group group) {
        this.kind = 16;
        this.first = activity;
        this.second = holder;
        this.third = group;
    }

    public MultiClickListener(SearchResult searchResult, SearchActivity activity, GroupBuy groupBuy) {
        this.kind = 17;
        this.first = searchResult;
        this.second = activity;
        this.third = groupBuy;
    }

    public MultiClickListener(WithdrawSettingsActivity activity, WithdrawSettingsActivity.BankCardViewHolder holder, BankCard bankCard) {
        this.kind = 19;
        this.first = activity;
        this.second = holder;
        this.third = bankCard;
    }

    public MultiClickListener(ShopNoticeActivity activity, RedBag redBag, RedBagView redBagView) {
        this.kind = 21;
        this.first = activity;
        this.second = redBag;
        this.third = redBagView;
    }

    /**
     * Kind 24 matches no case label, so taps reach the default branch, which casts the slots in
     * exactly this order.
     */
    public MultiClickListener(VehicleManagementActivity activity, Vehicle vehicle, VehicleManagementActivity.VehicleViewHolder holder) {
        this.kind = 24;
        this.first = activity;
        this.second = vehicle;
        this.third = holder;
    }

    public MultiClickListener(AddressPickerView.NearbyPoiViewHolder holder, AddressPickerView addressPickerView, PoiItem poiItem) {
        this.kind = 0;
        this.first = holder;
        this.second = addressPickerView;
        this.third = poiItem;
    }

    /**
     * The service supplies the package name and uid for the settings intent, and the top activity
     * must be a BaseActivity by the time of the click.
     */
    public MultiClickListener(ConfirmDialog dialog, Activity topActivity, GeTuiIntentService service) {
        this.kind = 5;
        this.first = dialog;
        this.second = topActivity;
        this.third = service;
    }

    public MultiClickListener(ConfirmDialog dialog, MaintenanceRemindActivity activity, CarRemind carRemind) {
        this.kind = 23;
        this.first = dialog;
        this.second = activity;
        this.third = carRemind;
    }

    public MultiClickListener(MarkTagDialog markTagDialog, String tag, AppCompatTextView tagView) {
        this.kind = 4;
        this.first = markTagDialog;
        this.second = tag;
        this.third = tagView;
    }

    public MultiClickListener(GroupBuyPopup groupBuyPopup, GroupBuyPopup.GroupViewHolder holder, Group group) {
        this.kind = 6;
        this.first = groupBuyPopup;
        this.second = holder;
        this.third = group;
    }

    /**
     * The dialog is stored so that case 22 can dismiss it once a download starts, or hand it to
     * the permission callback.
     */
    public MultiClickListener(UpdateManager updateManager, SystemInfo systemInfo, UpdateDialog appUpdatePopup) {
        this.kind = 22;
        this.first = updateManager;
        this.second = systemInfo;
        this.third = appUpdatePopup;
    }
}
