/*
 * Routes clicks from many screens, dialogs and picture components through one
 * View.OnClickListener: each constructor records an action code and the object it acts on, and
 * onClick switches on that code. Most codes close a screen with onBackPressed or finish, or
 * dismiss a popup. Others mark the guide done and go to sign-in, follow a splash ad, send a feed
 * like request, reopen the call screen from a floating window, or pass the click to static helpers
 * of picture library classes. Both fields are final, so the behavior is fixed when the listener is
 * built.
 */
package app.listener2;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import androidx.activity.ComponentActivity;

import app.listener3.FeedDetailPlayer;
import app.listener3.LikeCallback;
import app.network.ApiManager;
import app.recharge.PopupDialog;
import app.route.SchemeRouter;
import app.trtc.CallUsage;
import app.trtc.DraggableFloatView;
import app.update.UpdateDialog;
import app.update.UpdateProgressDialog;

import com.cyrivia.base.AppGlobals;
import com.cyrivia.client.AppPrefs;
import com.cyrivia.client.account.SignInActivity;
import com.cyrivia.client.main.NAdvertising;
import com.cyrivia.client.shop.ShopNoticeActivity;
import com.cyrivia.client.splash.GuideActivity;
import com.cyrivia.client.splash.SplashActivity;
import com.cyrivia.client.surf.FeedDetailActivity;
import com.cyrivia.client.trtc.TRTCCallingActivity;
import com.cyrivia.client.trtc.VoiceFloatingService;
import com.cyrivia.client.vehicle.AddVehicleActivity;
import com.cyrivia.client.vehicle.VehicleBrandActivity;
import com.cyrivia.client.wallet.EarningDetailsActivity;
import com.cyrivia.client.wallet.MyRedPacketActivity;
import com.cyrivia.client.wallet.MyRedPacketFailureActivity;
import com.cyrivia.client.wallet.recharge.RemittanceInfoActivity;
import com.cyrivia.client.widget.PreviewImageActivity;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter;
import com.luck.picture.lib.camera.CustomCameraView;

import mivara.CoroutineUtilsKt;

public final class BackClickListener implements View.OnClickListener {
    /**
     * Codes do not follow constructor order, e.g. PopupDialog gets 12 and FeedDetailPlayer 3; 18
     * and any unassigned value fall to the camera-view default.
     */
    public final int action;
    /**
     * Each branch casts this back to the class its constructor accepted, so it must match the
     * action code.
     */
    public final Object target;

    public BackClickListener(ShopNoticeActivity shopNoticeActivity) {
        this.action = 0;
        this.target = shopNoticeActivity;
    }

    public BackClickListener(GuideActivity guideActivity) {
        this.action = 1;
        this.target = guideActivity;
    }

    public BackClickListener(SplashActivity splashActivity) {
        this.action = 2;
        this.target = splashActivity;
    }

    public BackClickListener(VoiceFloatingService voiceFloatingService) {
        this.action = 4;
        this.target = voiceFloatingService;
    }

    public BackClickListener(AddVehicleActivity addVehicleActivity) {
        this.action = 7;
        this.target = addVehicleActivity;
    }

    public BackClickListener(VehicleBrandActivity vehicleBrandActivity) {
        this.action = 8;
        this.target = vehicleBrandActivity;
    }

    public BackClickListener(EarningDetailsActivity earningDetailsActivity) {
        this.action = 9;
        this.target = earningDetailsActivity;
    }

    public BackClickListener(MyRedPacketActivity myRedPacketActivity) {
        this.action = 10;
        this.target = myRedPacketActivity;
    }

    public BackClickListener(MyRedPacketFailureActivity myRedPacketFailureActivity) {
        this.action = 11;
        this.target = myRedPacketFailureActivity;
    }

    public BackClickListener(RemittanceInfoActivity remittanceInfoActivity) {
        this.action = 13;
        this.target = remittanceInfoActivity;
    }

    public BackClickListener(PreviewImageActivity previewImageActivity) {
        this.action = 14;
        this.target = previewImageActivity;
    }

    public BackClickListener(PictureExternalPreviewActivity.SimpleFragmentAdapter adapter) {
        this.action = 15;
        this.target = adapter;
    }

    public BackClickListener(PictureImageGridAdapter pictureImageGridAdapter) {
        this.action = 16;
        this.target = pictureImageGridAdapter;
    }

    public BackClickListener(PictureSimpleFragmentAdapter pictureSimpleFragmentAdapter) {
        this.action = 17;
        this.target = pictureSimpleFragmentAdapter;
    }

    public BackClickListener(CustomCameraView customCameraView) {
        this.action = 18;
        this.target = customCameraView;
    }

    public BackClickListener(PopupDialog popupDialog) {
        this.action = 12;
        this.target = popupDialog;
    }

    public BackClickListener(FeedDetailPlayer feedDetailPlayer) {
        this.action = 3;
        this.target = feedDetailPlayer;
    }

    public BackClickListener(UpdateProgressDialog updateProgressDialog) {
        this.action = 5;
        this.target = updateProgressDialog;
    }

    public BackClickListener(UpdateDialog updateDialog) {
        this.action = 6;
        this.target = updateDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ComponentActivity activity = (ShopNoticeActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 1: {
                Activity activity = (GuideActivity) this.target;
                // Saves the guide-done flag first, then starts sign-in and finishes, so back does
                // not return to the guide.
                AppPrefs.INSTANCE.putBoolean(AppPrefs.PrefKey.GuideDone, true);
                activity.startActivity(new Intent(activity, SignInActivity.class));
                activity.finish();
                return;
            }
            case 2: {
                SplashActivity activity = (SplashActivity) this.target;
                AppPrefs prefs = AppPrefs.INSTANCE;
                // A tap on the splash ad opens its target once the user is signed in
                if (prefs.getBoolean(AppPrefs.PrefKey.SignInDone)) {
                    String json = prefs.getString(AppPrefs.PrefKey.Advertising);
                    if (json != null) {
                        com.google.gson.Gson gson = AppGlobals.gson;
                        // The ad is kept as JSON in preferences and parsed with the shared Gson
                        // instance on each tap.
                        NAdvertising advertising = gson.fromJson(json, NAdvertising.class);
                        if (!kotlin.text.StringsKt.isBlank(advertising.getAdvertisingModel().getAction())) {
                            // Removes the pending skip task from the shared handler so it cannot
                            // fire after this route and finish.
                            Runnable skipTask = activity.skipTask;
                            if (skipTask != null) {
                                Handler handler = AppGlobals.handler;
                                handler.removeCallbacks(skipTask);
                            }
                            // Routes by the ad model's type and action, then finishes the splash
                            // so back does not return to it.
                            SchemeRouter.route(activity, advertising.getAdvertisingModel().getType(),
                                    advertising.getAdvertisingModel().getAction());
                            activity.finish();
                        }
                    }
                }
                return;
            }
            case 3: {
                FeedDetailPlayer player = (FeedDetailPlayer) this.target;
                // The request is keyed by the current feed's id.
                long id = player.getViewModel().getFeed().getId();
                // The call runs on the io scheduler, delivers on the main thread and goes through
                // bindToLifecycle with the feed activity before LikeCallback subscribes.
                io.reactivex.rxjava3.core.Single request = CoroutineUtilsKt.bindToLifecycle(
                        ApiManager.INSTANCE.getFeedApi().likeOrUnlike(id).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), player.getActivity());
                FeedDetailActivity activity = player.getActivity();
                request.subscribe(new LikeCallback(player, activity));
                return;
            }
            case 4: {
                VoiceFloatingService service = (VoiceFloatingService) this.target;
                Intent intent = new Intent(service, TRTCCallingActivity.class);
                // Passes the current CallUsage value under the "usage" extra for the call screen.
                intent.putExtra("usage", CallUsage.currentUsage);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed because a Service rather than
                // an Activity starts this screen.
                intent.setFlags(268435456);
                service.startActivity(intent);
                // Hides the floating view after starting the full call screen; a null view is
                // skipped.
                DraggableFloatView floatView = service.floatView;
                if (floatView != null) {
                    floatView.hide();
                }
                return;
            }
            case 5: {
                UpdateProgressDialog dialog = (UpdateProgressDialog) this.target;
                // Only an optional update may be dismissed
                if (dialog.getSystemInfo().getForceUpdate() == 0) {
                    PopupWindow popupWindow = dialog.getPopupWindow();
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
                return;
            }
            case 6: {
                UpdateDialog dialog = (UpdateDialog) this.target;
                // The update dialog dismisses its own popup here, with no force-update check.
                dialog.dismissPopup();
                return;
            }
            case 7: {
                ComponentActivity activity = (AddVehicleActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 8: {
                ComponentActivity activity = (VehicleBrandActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 9: {
                ComponentActivity activity = (EarningDetailsActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 10: {
                ComponentActivity activity = (MyRedPacketActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 11: {
                ComponentActivity activity = (MyRedPacketFailureActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 12: {
                PopupDialog dialog = (PopupDialog) this.target;
                // A popup that was never created is null and is skipped.
                PopupWindow popupWindow = dialog.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return;
            }
            case 13: {
                ComponentActivity activity = (RemittanceInfoActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 14: {
                Activity activity = (PreviewImageActivity) this.target;
                // Finishes directly rather than through onBackPressed, unlike the other screen
                // codes.
                activity.finish();
                return;
            }
            case 15:
                // Codes 15 to 18 hand the clicked view to static helpers on the picture library
                // classes.
                PictureExternalPreviewActivity.SimpleFragmentAdapter.c((PictureExternalPreviewActivity.SimpleFragmentAdapter) this.target, view);
                return;
            case 16:
                PictureImageGridAdapter.a((PictureImageGridAdapter) this.target, view);
                return;
            case 17:
                PictureSimpleFragmentAdapter.b((PictureSimpleFragmentAdapter) this.target, view);
                return;
            default:
                CustomCameraView.a((CustomCameraView) this.target, view);
                return;
        }
    }
}
