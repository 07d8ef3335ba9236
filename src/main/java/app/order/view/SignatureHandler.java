/*
 * One class fills three RxJava roles in the signature upload flow, and the role depends on how it
 * is used. As an ObservableOnSubscribe it emits the activity's stored signature bitmap once. As a
 * Consumer of other kinds it writes that bitmap to a JPEG file in the external cache, uploads the
 * file through UploadTask, and then calls apply to sign the order with the returned string. As a
 * Consumer of kind 0 or 1 it refreshes the order whenever it receives true.
 */
package app.order.view;

import android.graphics.Bitmap;

import com.cyrivia.base.AppGlobals;
import com.cyrivia.client.order.orderApi.OrderApiHelper;
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity;

import app.runtime.UploadTask;

import mivara.CoroutineUtilsKt;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

// Emits the signature bitmap, saves it to the cache dir, uploads it and refreshes the order.
public final class SignatureHandler implements Consumer, Function, ObservableOnSubscribe {
    /**
     * accept is the only method that reads kind: 0 and 1 take Booleans, and every other value
     * takes a Bitmap; apply and subscribe behave the same for every kind.
     */
    public final int kind;
    public final ServiceOrderDetailsActivity activity;

    public SignatureHandler(ServiceOrderDetailsActivity serviceOrderDetailsActivity, int kind) {
        this.kind = kind;
        this.activity = serviceOrderDetailsActivity;
    }

    /**
     * Takes the string that the upload produced and returns the signServiceOrder request for the
     * activity's orderId, so that flatMap can chain the signing call after the upload.
     */
    public final Object apply(Object it) {
        String sign = (String) it;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        OrderApiHelper orderApiHelper = OrderApiHelper.INSTANCE;
        String orderId = activity.orderId;
        Intrinsics.checkNotNullExpressionValue(sign, "it");
        Intrinsics.checkNotNullParameter(orderId, "id");
        Intrinsics.checkNotNullParameter(sign, "sign");
        return OrderApiHelper.orderApi.signServiceOrder(orderId, sign);
    }

    public final void accept(Object value) {
        ServiceOrderDetailsActivity updateAddress = this.activity;
        int classInit;
        Boolean it;
        switch (kind) {
            case 0:
                it = (Boolean) value;
                classInit = ServiceOrderDetailsActivity.classInit;
                Intrinsics.checkNotNullParameter(updateAddress, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // A false value is ignored, and only true triggers a refresh.
                if (it.booleanValue()) {
                    updateAddress.refreshOrder();
                }
                return;
            case 1:
                it = (Boolean) value;
                classInit = ServiceOrderDetailsActivity.classInit;
                Intrinsics.checkNotNullParameter(updateAddress, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it.booleanValue()) {
                    updateAddress.refreshOrder();
                }
                return;
            default:
                Bitmap signatureBitmap = (Bitmap) value;
                int classInit2 = ServiceOrderDetailsActivity.classInit;
                Intrinsics.checkNotNullParameter(updateAddress, "this$0");
                // The file name is fixed, so each save replaces the previous signature file in the
                // external cache directory.
                File file = new File(AppGlobals.context.getExternalCacheDir().getAbsolutePath(), "signaturePic.jpg");
                Intrinsics.checkNotNullExpressionValue(signatureBitmap, "file");
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    // Writes the image as a JPEG at quality 100, the highest setting.
                    signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                String absolutePath = file.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "destFile.absolutePath");
                // Uploads the file and then signs the order through this class's apply method; the
                // work runs on the io scheduler, its result comes back on the main thread bound to
                // the activity's lifecycle, and OrderDetailsActionCallback handles it.
                CoroutineUtilsKt.bindToLifecycle(Single.create(new UploadTask(absolutePath, 4)).flatMap(new SignatureHandler(updateAddress, 4)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), updateAddress)
                        .subscribe(new OrderDetailsActionCallback(updateAddress));
                return;
        }
    }

    /**
     * Emits one item and then completes, so each subscription sends the current bitmap exactly
     * once.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        ServiceOrderDetailsActivity updateAddressList = this.activity;
        int classInit = ServiceOrderDetailsActivity.classInit;
        Intrinsics.checkNotNullParameter(updateAddressList, "this$0");
        Bitmap bitmap = updateAddressList.signatureBitmap;
        // signatureBitmap must be set first, which the signature result callback does; otherwise
        // this throws instead of emitting.
        if (bitmap != null) {
            emitter.onNext(bitmap);
            emitter.onComplete();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("signatureBitmap");
        throw null;
    }
}
