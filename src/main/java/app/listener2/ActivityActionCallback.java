/*
 * Adapts several screens and picture-preview components to three callback interfaces through one
 * class. Each constructor fixes a type code and the object it is paired with, and each callback
 * switches on that code, casts the stored target back and runs the matching work. As an RxJava
 * Consumer, accept fills a shop ad list, asks for the camera, reloads a billing list or saves a
 * previewed image. onViewTap and onItemClick forward to static helpers on the picture-preview
 * classes. Which interface methods can cast the target correctly depends on the constructor used.
 */
package app.listener2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;

import app.display.DisplayUtils;
import app.order.ui.ServiceOrderAddressCallback;
import toast.ToastUtils;
import app.vehicle.ui.CameraPermissionCallback;
import app.wallet.BillingListFragment;

import com.bumptech.glide.Glide;
import com.cyrivia.client.R;
import com.cyrivia.client.main.Carousel;
import com.cyrivia.client.shop.NearbyShopActivity;
import com.cyrivia.client.shop.model.NShopAd;
import com.cyrivia.client.vehicle.AddVehicleActivity;
import com.cyrivia.client.widget.PreviewImageActivity;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelectorPreviewWeChatStyleActivity;
import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter;
import com.luck.picture.lib.adapter.PictureWeChatPreviewGalleryAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.OnViewTapListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

public final class ActivityActionCallback implements io.reactivex.rxjava3.functions.Consumer, OnViewTapListener, PictureWeChatPreviewGalleryAdapter.OnItemClickListener {
    /**
     * Picks the branch in each callback: 0 nearby shop, 1 add vehicle, 2 billing list, 3 preview
     * image, 4 external-preview adapter, 5 WeChat-style preview activity, 6 simple fragment
     * adapter.
     */
    public final int type;
    /**
     * Each branch casts this back to the class its constructor accepted, so type and target must
     * stay paired.
     */
    public final Object target;

    public ActivityActionCallback(BillingListFragment billingListFragment) {
        this.type = 2;
        this.target = billingListFragment;
    }

    public ActivityActionCallback(NearbyShopActivity nearbyShopActivity) {
        this.type = 0;
        this.target = nearbyShopActivity;
    }

    public ActivityActionCallback(AddVehicleActivity addVehicleActivity) {
        this.type = 1;
        this.target = addVehicleActivity;
    }

    public ActivityActionCallback(PreviewImageActivity previewImageActivity) {
        this.type = 3;
        this.target = previewImageActivity;
    }

    public ActivityActionCallback(PictureExternalPreviewActivity.SimpleFragmentAdapter adapter) {
        this.type = 4;
        this.target = adapter;
    }

    public ActivityActionCallback(PictureSelectorPreviewWeChatStyleActivity activity) {
        this.type = 5;
        this.target = activity;
    }

    public ActivityActionCallback(PictureSimpleFragmentAdapter pictureSimpleFragmentAdapter) {
        this.type = 6;
        this.target = pictureSimpleFragmentAdapter;
    }

    @Override
    public void onItemClick(int i, LocalMedia localMedia, View view) {
        // Meaningful only for type 5, since the cast expects the WeChat-style preview activity;
        // position, media item and view pass through unchanged.
        PictureSelectorPreviewWeChatStyleActivity.g((PictureSelectorPreviewWeChatStyleActivity) this.target, i, localMedia, view);
    }

    @Override // com.luck.picture.lib.photoview.OnViewTapListener
    public void onViewTap(View view, float f, float f2) {
        // Type 4 goes to the external-preview adapter, and any other type is treated as the simple
        // fragment adapter of type 6.
        switch (this.type) {
            case 4:
                PictureExternalPreviewActivity.SimpleFragmentAdapter.a((PictureExternalPreviewActivity.SimpleFragmentAdapter) this.target, view, f, f2);
                return;
            default:
                PictureSimpleFragmentAdapter.c((PictureSimpleFragmentAdapter) this.target, view, f, f2);
                return;
        }
    }

    @Override
    public void accept(Object value) {
        // The value's runtime type depends on the branch: an NShopAd for 0, ignored for 1, a
        // Boolean for 2 and a File otherwise.
        switch (this.type) {
            case 0: {
                NearbyShopActivity activity = (NearbyShopActivity) this.target;
                NShopAd ad = (NShopAd) value;
                // An empty ad list adds no views.
                Iterator<Carousel> iterator = ad.getAdList().iterator();
                int index = 0;
                // Adds one rounded banner image per carousel entry to the empty-shop ad list
                while (iterator.hasNext()) {
                    Carousel carousel = iterator.next();
                    int nextIndex = index + 1;
                    // Each banner gets a fresh view built from the scroll container's context.
                    ImageView view = new AppCompatImageView(((ScrollView) activity.findViewById(R.id.empty_shop_container))
                            .getContext());
                    Glide.with(activity).load(carousel.getImageUrl())
                            .apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DisplayUtils.dpToPx(8.0F)))).into(view);
                    // The click handler gets this carousel entry, so each banner responds for its
                    // own ad.
                    view.setOnClickListener(new ServiceOrderAddressCallback(activity, carousel));
                    // Full width (-1 is MATCH_PARENT) and 152dp tall.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(152.0F));
                    // The first banner sits 80dp down and later ones 12dp apart, so three entries
                    // get top margins of 80, 12 and 12dp.
                    params.topMargin = DisplayUtils.dpToPx(index == 0 ? 80.0F : 12.0F);
                    ((LinearLayout) activity.findViewById(R.id.empty_shop_ad_list)).addView(view, params);
                    index = nextIndex;
                }
                return;
            }
            case 1: {
                AddVehicleActivity activity = (AddVehicleActivity) this.target;
                // 0 is PERMISSION_GRANTED, so a granted camera opens at once; otherwise a runtime
                // permission request is launched and CameraPermissionCallback receives the answer.
                if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0) {
                    AddVehicleActivity.openCamera(activity);
                } else {
                    activity.registerLauncher(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), new CameraPermissionCallback(activity)).launch("android.permission.CAMERA", null);
                }
                return;
            }
            case 2: {
                BillingListFragment fragment = (BillingListFragment) this.target;
                Boolean changed = (Boolean) value;
                // Only true reloads from the first page; false leaves the list as it is.
                if (changed) {
                    fragment.loadFirstPage();
                }
                return;
            }
            default: {
                Activity activity = (PreviewImageActivity) this.target;
                File file = (File) value;
                // Copies the previewed image into a folder named after the package on external storage
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                File dir = new File(externalStorageDirectory, activity.getPackageName());
                if (!dir.exists()) {
                    // Creates any missing parent folders too on first use.
                    dir.mkdirs();
                }
                // Names come from the current time in milliseconds, so saves made at different
                // moments get different files.
                String fileName = System.currentTimeMillis() + ".jpg";
                File savedFile = new File(dir, fileName);
                FileInputStream input = null;
                FileOutputStream output = null;
                try {
                    input = new FileInputStream(file);
                    output = new FileOutputStream(savedFile);
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    while ((length = input.read(buffer)) > 0) {
                        output.write(buffer, 0, length);
                    }
                } catch (Exception error) {
                    // A failed open or copy returns before the toast and media-scan broadcast, so
                    // no success message appears; finally still closes whichever streams were
                    // opened.
                    error.printStackTrace();
                    return;
                } finally {
                    try {
                        if (input != null) {
                            input.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException error) {
                        error.printStackTrace();
                    }
                }
                // Reached only after a full copy; the message ends with the saved file's path.
                ToastUtils.show(activity, "\u5df2\u4fdd\u5b58\u81f3: " + savedFile);
                // The media-scanner broadcast asks the system to index the new image so gallery
                // apps can list it.
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(new File(savedFile.getPath()))));
                return;
            }
        }
    }
}
