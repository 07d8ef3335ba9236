/*
 * Downloads the host dialog's page image and saves a copy, serving as both source and consumer of
 * one RxJava Observable. subscribe blocks on Glide and emits the downloaded File once. accept
 * copies that File into a folder named after the app's package, toasts the saved path and asks the
 * media scanner to index it. Both halves read only the shared host dialog, for its activity and
 * pageUrl.
 */
package app.settings.click;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import kotlin.jvm.internal.Intrinsics;
import toast.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Loads the page image through Glide in subscribe, then copies the result to external storage in
 * accept.
 */
public final class ImageSaveTask implements io.reactivex.rxjava3.core.ObservableOnSubscribe, io.reactivex.rxjava3.functions.Consumer {
    public final StoragePermissionDialog host;

    // Copies the downloaded image into external storage and asks the media scanner to index it
    @Override
    public void accept(Object obj) {
        StoragePermissionDialog dialog = this.host;
        File source = (File) obj;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        Intrinsics.checkNotNullExpressionValue(externalStorageDirectory, "getExternalStorageDirectory()");
        // The folder sits at the external-storage root; if mkdirs fails, opening the output stream
        // throws and the catch below returns before any toast.
        File directory = new File(externalStorageDirectory, dialog.activity.getPackageName());
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Names come from the current millisecond, so two saves in the same millisecond share a
        // name and the second overwrites the first.
        File target = new File(directory, System.currentTimeMillis() + ".jpg");
        Intrinsics.checkNotNullExpressionValue(source, "file");
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(source);
            fileOutputStream = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte file goes through as
            // 1024, 1024 and 452 bytes.
            while ((read = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening or copying skips the toast and the scan broadcast.
            return;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ToastUtils.show(dialog.activity, Intrinsics.stringPlus("已保存至: ", target));
        dialog.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(target.getPath()))));
    }

    // Loads the image at 108x108 and emits it before completing
    @Override
    public void subscribe(io.reactivex.rxjava3.core.ObservableEmitter emitter) throws InterruptedException, ExecutionException {
        StoragePermissionDialog dialog = this.host;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // get() blocks until Glide finishes, and Glide rejects that call on the main thread;
        // downloadOnly makes the result the downloaded File that accept casts.
        Object image = com.bumptech.glide.Glide.with(dialog.activity).downloadOnly().load(dialog.pageUrl).submit(108, 108).get();
        emitter.onNext(image);
        emitter.onComplete();
    }

    public ImageSaveTask(StoragePermissionDialog storagePermissionDialog, int action) {
        this.host = storagePermissionDialog;
    }
}
