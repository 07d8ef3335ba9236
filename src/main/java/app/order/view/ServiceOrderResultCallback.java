/*
 * Reacts to results that come back from screens started by the service order details activity.
 * Kind 0 takes a picked address, stores it on the order, shows it at once and sends the edit to
 * the server. Any other kind decodes a returned signature bitmap, keeps it on the activity, shows
 * it in the signature frame and publishes true on OrderPayment.orderUpdate. Both branches ignore
 * results that were not OK or that have no payload.
 */
package app.order.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyrivia.client.R;
import com.cyrivia.client.address.Address;
import com.cyrivia.client.order.OrderPayment;
import com.cyrivia.client.order.orderApi.IServiceOrderInfo;
import com.cyrivia.client.order.orderApi.OrderApiHelper;
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity;

import mivara.CoroutineUtilsKt;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

// Handles the results of the address picker (kind 0) and of the signature screen (other kinds).
public final class ServiceOrderResultCallback implements ActivityResultCallback {
    /**
     * 0 selects the address branch, and every other value selects the signature branch.
     */
    public final int kind;
    public final ServiceOrderDetailsActivity activity;

    public ServiceOrderResultCallback(ServiceOrderDetailsActivity serviceOrderDetailsActivity, int kind) {
        this.kind = kind;
        this.activity = serviceOrderDetailsActivity;
    }

    public final void onActivityResult(Object obj) {
        String mobile;
        Address parcelableExtra;
        switch (kind) {
            case 0:
                ServiceOrderDetailsActivity addAddress = this.activity;
                ActivityResult addAddressResult = (ActivityResult) obj;
                int classInit = ServiceOrderDetailsActivity.classInit;
                Intrinsics.checkNotNullParameter(addAddress, "this$0");
                // -1 is Activity.RESULT_OK, so a cancelled pick leaves the order unchanged.
                if (addAddressResult.getResultCode() == -1) {
                    Intent data = addAddressResult.getData();
                    // With no Intent there is no address, and the branch returns without doing
                    // anything.
                    if (data == null) {
                        parcelableExtra = null;
                    } else {
                        parcelableExtra = (Address)data.getParcelableExtra("address");
                    }
                    Address address = parcelableExtra;
                    if (address != null) {
                        IServiceOrderInfo iServiceOrderInfo = addAddress.serviceOrderInfo;
                        // Without loaded order info the picked address is dropped silently, and no
                        // request is sent.
                        if (iServiceOrderInfo != null) {
                            iServiceOrderInfo.setUser_address_info(address);
                            OrderAddressView orderAddressView = addAddress.serviceOrderDetailsAddress;
                            if (orderAddressView != null) {
                                IServiceOrderInfo orderInfo1 = addAddress.serviceOrderInfo;
                                Intrinsics.checkNotNull(orderInfo1);
                                // The view is rebound before the request, so it shows the new
                                // address even before the server confirms it.
                                orderAddressView.bindAddress(orderInfo1);
                                OrderApiHelper order = OrderApiHelper.INSTANCE;
                                // The value sent as the first argument is the activity's orderId.
                                String addressId = addAddress.orderId;
                                String username = address.getUsername();
                                mobile = address.getMobile();
                                // Joins the parts with single spaces, so the parts "A", "B", "C",
                                // "D" and "E" give "A B C D E"; a null part appears as "null".
                                String addressDetail = address.getProvince() + ' ' + address.getCity() + ' ' + address.getArea() + ' ' + address.getSnippet() + ' ' + address.getDetail();
                                String lat = String.valueOf(address.getLatitude());
                                String lon = String.valueOf(address.getLongitude());
                                Intrinsics.checkNotNullParameter(addressId, "id");
                                Intrinsics.checkNotNullParameter(username, "name");
                                Intrinsics.checkNotNullParameter(mobile, "mobile");
                                Intrinsics.checkNotNullParameter(addressDetail, "address");
                                Intrinsics.checkNotNullParameter(lat, "lng");
                                Intrinsics.checkNotNullParameter(lon, "lat");
                                // The request runs on the io scheduler, its result is delivered on
                                // the main thread and is tied to the activity's lifecycle, and
                                // OrderDetailsCallback handles the response.
                                CoroutineUtilsKt.bindToLifecycle(OrderApiHelper.orderApi.editServiceOrder(addressId, username, mobile, addressDetail, lat, lon).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), addAddress)
                                        .subscribe(new OrderDetailsCallback(addAddress));
                                return;
                            } else {
                                // An unset address view throws here, after the order info has
                                // already taken the new address.
                                Intrinsics.throwUninitializedPropertyAccessException("serviceOrderDetailsAddress");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                ServiceOrderDetailsActivity signMobile = this.activity;
                ActivityResult signMobileResult = (ActivityResult)obj;
                int classInit2 = ServiceOrderDetailsActivity.classInit;
                Intrinsics.checkNotNullParameter(signMobile, "this$0");
                // Only RESULT_OK results are handled; for those the Intent must not be null, or
                // checkNotNull throws.
                if (signMobileResult.getResultCode() == -1) {
                    Intent data2 = signMobileResult.getData();
                    Intrinsics.checkNotNull(data2);
                    byte[] byteArrayExtra = data2.getByteArrayExtra("bitmap");
                    // A result without a "bitmap" extra is ignored.
                    if (byteArrayExtra != null) {
                        // decodeByteArray returns null for bytes it cannot decode, and the check
                        // that follows then throws.
                        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArrayExtra, 0, byteArrayExtra.length);
                        Intrinsics.checkNotNullExpressionValue(decodeByteArray, "decodeByteArray(byteArray, 0, byteArray.size)");
                        // The decoded bitmap is kept on the activity, where
                        // SignatureHandler.subscribe later reads it for upload.
                        signMobile.signatureBitmap = decodeByteArray;
                        FrameLayout frameLayout = signMobile.serviceOrderDetailsSignature;
                        if (frameLayout != null) {
                            TextView textView = (TextView)frameLayout.findViewById(R.id.tv_add_signature);
                            Intrinsics.checkNotNullExpressionValue(textView, "serviceOrderDetailsSignature.tv_add_signature");
                            // Hides the add-signature prompt so that the image below takes its
                            // place.
                            textView.setVisibility(View.GONE);
                            RequestBuilder<Drawable> load = Glide.with(signMobile).load(signMobile.signatureBitmap);
                            FrameLayout frameLayout2 = signMobile.serviceOrderDetailsSignature;
                            if (frameLayout2 != null) {
                                // Glide loads the stored bitmap into the iv_signature view inside
                                // the same frame.
                                load.into((AppCompatImageView)frameLayout2.findViewById(R.id.iv_signature));
                                OrderPayment holder = OrderPayment.INSTANCE;
                                Boolean bool = Boolean.valueOf(true);
                                // Pushes true onto the shared orderUpdate stream so that its
                                // subscribers learn a signature is now present.
                                OrderPayment.orderUpdate.onNext(bool);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("serviceOrderDetailsSignature");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("serviceOrderDetailsSignature");
                            throw null;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
