/*
 * Returns a Glide bitmap request builder for any image source with a placeholder set, without
 * starting the load.
 */
package app.share;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideLoaderKt {
    public static com.bumptech.glide.request.BaseRequestOptions loadImage(Context context, Object imageUrl, int placeholderRes) {
        return Glide.with(context).asBitmap().load(imageUrl).placeholder(placeholderRes);
    }
}
