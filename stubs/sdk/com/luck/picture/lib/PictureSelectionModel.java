// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library): v2 is not served here (only the v3 API is), and its gallery needs a device.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chained picker settings. forResult picks the files in the folder named by the system
 * property "stub.pictures.dir" (sorted by name, after any selectionData, up to the max count) and
 * delivers them, posted to the main looper, to the activity's onActivityResult: RESULT_OK with the
 * list, or RESULT_CANCELED with no data when the property is unset or nothing fits.
 */
public final class PictureSelectionModel {
    public static final String PICTURES_DIR_PROPERTY = "stub.pictures.dir";

    private final PictureSelector selector;
    private final int chooseMode;
    private int maxSelectNum = 9;
    private int maxVideoSelectNum = Integer.MAX_VALUE;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean gif = true;
    private boolean enableCrop;
    private boolean returnEmpty;
    private final List<LocalMedia> selection = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    /**
     * These settings ignore their argument and only return this, whereas the library stores each
     * one in its selection config.
     */
    public PictureSelectionModel imageEngine(ImageEngine engine) { return this; }
    public PictureSelectionModel setPictureWindowAnimationStyle(PictureWindowAnimationStyle style) { return this; }
    public PictureSelectionModel isWeChatStyle(boolean value) { return this; }
    public PictureSelectionModel isUseCustomCamera(boolean value) { return this; }
    public PictureSelectionModel isPageStrategy(boolean value) { return this; }
    public PictureSelectionModel setRecyclerAnimationMode(int mode) { return this; }
    public PictureSelectionModel isWithVideoImage(boolean value) { return this; }
    public PictureSelectionModel isMaxSelectEnabledMask(boolean value) { return this; }
    public PictureSelectionModel imageSpanCount(int count) { return this; }
    public PictureSelectionModel closeAndroidQChangeWH(boolean value) { return this; }
    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean value) { return this; }
    public PictureSelectionModel isAndroidQTransform(boolean value) { return this; }
    public PictureSelectionModel setRequestedOrientation(int orientation) { return this; }
    public PictureSelectionModel isOriginalImageControl(boolean value) { return this; }
    public PictureSelectionModel isSingleDirectReturn(boolean value) { return this; }
    public PictureSelectionModel isPreviewImage(boolean value) { return this; }
    public PictureSelectionModel isPreviewVideo(boolean value) { return this; }
    public PictureSelectionModel isEnablePreviewAudio(boolean value) { return this; }
    public PictureSelectionModel isCamera(boolean value) { return this; }
    public PictureSelectionModel isZoomAnim(boolean value) { return this; }
    public PictureSelectionModel isCompress(boolean value) { return this; }
    public PictureSelectionModel compressQuality(int quality) { return this; }
    public PictureSelectionModel synOrAsy(boolean value) { return this; }
    public PictureSelectionModel cutOutQuality(int quality) { return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean value) { return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
    public PictureSelectionModel showCropGrid(boolean value) { return this; }
    public PictureSelectionModel showCropFrame(boolean value) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean value) { return this; }
    public PictureSelectionModel isOpenClickSound(boolean value) { return this; }
    public PictureSelectionModel isNotPreviewDownload(boolean value) { return this; }

    public PictureSelectionModel maxSelectNum(int max) { maxSelectNum = max; return this; }
    public PictureSelectionModel maxVideoSelectNum(int max) { maxVideoSelectNum = max; return this; }
    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }
    public PictureSelectionModel isGif(boolean value) { gif = value; return this; }
    /** No cropping is done: a "cropped" image's cutPath is its own path. */
    public PictureSelectionModel isEnableCrop(boolean value) { enableCrop = value; return this; }
    public PictureSelectionModel isReturnEmpty(boolean value) { returnEmpty = value; return this; }

    public PictureSelectionModel selectionData(List<LocalMedia> list) {
        selection.clear();
        if (list != null) {
            selection.addAll(list);
        }
        return this;
    }

    /**
     * No picker screen opens and no user choice is made. The result comes from a folder on disk.
     * The library instead starts its picker activity with startActivityForResult and returns what
     * the user picked.
     */
    public void forResult(int requestCode) {
        Activity activity = selector.activity;
        List<LocalMedia> picked = pick();
        Intent data = null;
        int resultCode = Activity.RESULT_CANCELED;
        if (picked != null && (!picked.isEmpty() || returnEmpty)) {
            data = new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(picked));
            resultCode = Activity.RESULT_OK;
        }
        Intent result = data;
        int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, requestCode, code, result));
    }

    /** Starts PictureExternalPreviewActivity with the video's path. */
    public void externalPictureVideo(String path) {
        Activity activity = selector.activity;
        activity.startActivity(new Intent(activity, PictureExternalPreviewActivity.class)
                .putExtra(PictureConfig.EXTRA_VIDEO_PATH, path));
    }

    /** Starts PictureExternalPreviewActivity with the position and the list. */
    public void openExternalPreview(int position, List<LocalMedia> list) {
        Activity activity = selector.activity;
        activity.startActivity(new Intent(activity, PictureExternalPreviewActivity.class)
                .putExtra(PictureConfig.EXTRA_POSITION, position)
                .putExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST, new ArrayList<>(list)));
    }

    /** Null when the folder is not set or missing (the user backed out). */
    private List<LocalMedia> pick() {
        String dir = System.getProperty(PICTURES_DIR_PROPERTY);
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        int max = selectionMode == PictureConfig.MULTIPLE ? maxSelectNum : 1;
        List<LocalMedia> result = new ArrayList<>(selection);
        int videos = 0;
        for (LocalMedia media : result) {
            if (PictureMimeType.isHasVideo(media.getMimeType())) {
                videos++;
            }
        }
        for (File file : files) {
            if (result.size() >= max) {
                break;
            }
            String mimeType = PictureMimeType.ofFileName(file.getName());
            if (!file.isFile() || mimeType == null || contains(result, file.getAbsolutePath())) {
                continue;
            }
            boolean video = PictureMimeType.isHasVideo(mimeType);
            boolean image = mimeType.startsWith("image");
            if (!image && !(video && chooseMode == PictureMimeType.ofAll())
                    || mimeType.equals("image/gif") && !gif
                    || video && videos >= maxVideoSelectNum) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setRealPath(file.getAbsolutePath());
            media.setMimeType(mimeType);
            media.setSize(file.length());
            if (enableCrop && image) {
                media.setCut(true);
                media.setCutPath(file.getAbsolutePath());
            }
            result.add(media);
            if (video) {
                videos++;
            }
        }
        return result;
    }

    private static boolean contains(List<LocalMedia> list, String path) {
        for (LocalMedia media : list) {
            if (path.equals(media.getPath()) || path.equals(media.getRealPath())) {
                return true;
            }
        }
        return false;
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            // The result reaches the activity by a reflective call to onActivityResult, not
            // through the framework after a started activity finishes. An exception thrown by the
            // handler is rethrown here as it stands.
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the picker result", e);
        }
    }
}
