/*
 * Handles taps on attachment cells of the screen that publishes an expert request, and which
 * constructor built the listener decides the action. One form deletes the file at its position and
 * refreshes the adapter. The other opens the gallery from the cell just past the last file and
 * previews any other file. Both act on the activity's askFileAdapter.files, the list the adapter
 * displays.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.cyrivia.client.engineer.EngineerAskActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;

import app.util.ImageEngineFactory;

/**
 * 发布专家请求附件点击事件监听器
 *
 */
public final class EngineerAskFileListener implements View.OnClickListener {
    public final EngineerAskActivity activity;
    public final int position;
    public final int mode;

    /**
     * The (activity, position) order sets mode 0, deletion; the position is fixed here, so it must
     * still match the file when tapped.
     */
    public EngineerAskFileListener(EngineerAskActivity activity, int position) {
        mode = 0;
        this.activity = activity;
        this.position = position;
    }

    /**
     * The (position, activity) order sets mode 1, add or preview.
     */
    public EngineerAskFileListener(int position, EngineerAskActivity activity) {
        mode = 1;
        this.position = position;
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                EngineerAskActivity activity = this.activity;
                int position = this.position;
                // This is index-based remove, since position is an int; out-of-range positions
                // throw.
                activity.askFileAdapter.files.remove(position);
                activity.askFileAdapter.notifyDataSetChanged();
                break;
            default:
                int clickedPosition = this.position;
                EngineerAskActivity askActivity = this.activity;
                // A position equal to the list size means the add cell, e.g. 2 files make position
                // 2 open the gallery; selection is capped at 9, the current files come in
                // preselected and the result returns under requestCode.
                if (clickedPosition == askActivity.askFileAdapter.files.size()) {
                    // 添加图片
                    PictureSelector.create(askActivity).openGallery(PictureMimeType.ofAll()).imageEngine(ImageEngineFactory.getEngine()).setPictureWindowAnimationStyle(new PictureWindowAnimationStyle(2130772005, 2130772006)).isWeChatStyle(false).isUseCustomCamera(false).isPageStrategy(true).setRecyclerAnimationMode(-1).isWithVideoImage(true).isMaxSelectEnabledMask(true).maxSelectNum(9).maxVideoSelectNum(9).imageSpanCount(4).isReturnEmpty(false).closeAndroidQChangeWH(true).closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()).isAndroidQTransform(false).setRequestedOrientation(-1).isOriginalImageControl(false).selectionMode(2).isSingleDirectReturn(false).isPreviewImage(true).isPreviewVideo(true).isEnablePreviewAudio(false).isCamera(true).isZoomAnim(true).isEnableCrop(false).isCompress(true).synOrAsy(false).selectionData(askActivity.askFileAdapter.files).cutOutQuality(90).minimumCompressSize(100).forResult(askActivity.requestCode);
                } else {
                    // 预览文件
                    LocalMedia media = askActivity.askFileAdapter.files.get(clickedPosition);
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    if (mimeType == 2) {
                        // Type code 2 is played through externalPictureVideo, with the Android Q
                        // copy path used when set and getPath otherwise.
                        PictureSelector.create(askActivity).themeStyle(2131821294).externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                    } else {
                        PictureSelector.create(askActivity).themeStyle(2131821294).setRequestedOrientation(-1).isNotPreviewDownload(true).imageEngine(ImageEngineFactory.getEngine()).openExternalPreview(clickedPosition, askActivity.askFileAdapter.files);
                    }
                }
                break;
        }
    }
}
