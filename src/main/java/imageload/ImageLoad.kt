package imageload

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cyrivia.client.share.ShareWebPageModel

/** A bitmap request for [imageUrl] (a URL or a drawable id) with [placeholder] while loading; not yet started. */
fun loadImage(context: Context, imageUrl: Any?, @DrawableRes placeholder: Int): RequestBuilder<Bitmap> =
    Glide.with(context).asBitmap().load(imageUrl).placeholder(placeholder)

/** True when [model] has no image of its own, so the share uses the default picture. [name] names the argument. */
@Suppress("UNUSED_PARAMETER")
fun useDefaultImage(model: ShareWebPageModel, name: String): Boolean = model.imageUrl.isBlank()
