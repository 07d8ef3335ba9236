/*
 * Reports whether a share model's image URL is blank per StringUtils.isBlank; a null model throws,
 * named by the second argument.
 */
package app.share;

import com.cyrivia.client.share.ShareWebPageModel;

public final class ShareModelUtilsKt {
    public static boolean isImageUrlBlank(ShareWebPageModel shareWebPageModel, String model) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shareWebPageModel, model);
        return text.StringUtils.isBlank(shareWebPageModel.getImageUrl());
    }
}
