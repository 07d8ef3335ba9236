/*
 * Handles taps on the answer screen's attachment cells, and which constructor built the listener
 * decides the action. The delete form removes one file and refreshes the adapter. The other form
 * opens the gallery when the tapped cell is one past the last file, and otherwise previews that
 * file. Both work on the activity's askFileAdapter.files, the same list the adapter shows.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.cyrivia.client.engineer.EngineerAnswerActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;

import app.util.ImageEngineFactory;

/**
 * 回答专家附件点击事件监听器
 *
 */
public final class EngineerAnswerFileListener implements View.OnClickListener {
    public final EngineerAnswerActivity activity;
    public final int position;
    public final int mode;

    /**
     * Argument order alone picks mode 0, delete; the stored position must still index the intended
     * file when the tap arrives.
     */
    public EngineerAnswerFileListener(EngineerAnswerActivity activity, int position) {
        mode = 0;
        this.activity = activity;
        this.position = position;
    }

    public EngineerAnswerFileListener(int position, EngineerAnswerActivity activity) {
        mode = 1;
        this.position = position;
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                EngineerAnswerActivity activity = this.activity;
                int position = this.position;
                // position is an int, so the index overload of remove runs; an index outside the
                // list makes it throw.
                activity.askFileAdapter.files.remove(position);
                activity.askFileAdapter.notifyDataSetChanged();
                break;
            default:
                int clickedPosition = this.position;
                EngineerAnswerActivity answerActivity = this.activity;
                // Index size is the add cell, e.g. with 3 files position 3 opens the gallery and 0
                // to 2 preview; the gallery allows up to 9 picks, preselects the current files and
                // reports back under the activity's requestCode.
                if (clickedPosition == answerActivity.askFileAdapter.files.size()) {
                    // 添加图片
                    PictureSelector.create(answerActivity).openGallery(PictureMimeType.ofAll()).imageEngine(ImageEngineFactory.getEngine()).setPictureWindowAnimationStyle(new PictureWindowAnimationStyle(2130772005, 2130772006)).isWeChatStyle(false).isUseCustomCamera(false).isPageStrategy(true).setRecyclerAnimationMode(-1).isWithVideoImage(true).isMaxSelectEnabledMask(true).maxSelectNum(9).maxVideoSelectNum(9).imageSpanCount(4).isReturnEmpty(false).closeAndroidQChangeWH(true).closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()).isAndroidQTransform(false).setRequestedOrientation(-1).isOriginalImageControl(false).selectionMode(2).isSingleDirectReturn(false).isPreviewImage(true).isPreviewVideo(true).isEnablePreviewAudio(false).isCamera(true).isZoomAnim(true).isEnableCrop(false).isCompress(true).synOrAsy(false).selectionData(answerActivity.askFileAdapter.files).cutOutQuality(90).minimumCompressSize(100).forResult(answerActivity.requestCode);
                } else {
                    // 预览文件
                    LocalMedia media = answerActivity.askFileAdapter.files.get(clickedPosition);
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    if (mimeType == 2) {
                        // For type code 2 the file goes to externalPictureVideo, preferring the
                        // Android Q copy path when it is non-empty and using getPath otherwise.
                        PictureSelector.create(answerActivity).themeStyle(2131821294).externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                    } else {
                        // Any other type opens the preview over the whole list, starting at the
                        // tapped index.
                        PictureSelector.create(answerActivity).themeStyle(2131821294).setRequestedOrientation(-1).isNotPreviewDownload(true).imageEngine(ImageEngineFactory.getEngine()).openExternalPreview(clickedPosition, answerActivity.askFileAdapter.files);
                    }
                }
                break;
        }
    }
}
