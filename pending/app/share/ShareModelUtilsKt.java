package app.share;

import com.cyrivia.client.share.ShareWebPageModel;

public final class ShareModelUtilsKt {
    /**
     * Returns ne.h_2.G of the image URL. Callers treat true as meaning the model has no usable
     * image.
     */
    public static boolean isImageUrlBlank(ShareWebPageModel shareWebPageModel, String model) {
        kotlin.jvm.internal.Intrinsics.i(shareWebPageModel, model);
        return ne.h_2.G(shareWebPageModel.getImageUrl());
    }
}
