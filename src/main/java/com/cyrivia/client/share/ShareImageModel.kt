/*
 * Image share payload that adds an imageUrl field to the title and description from ShareModel.
 */
package com.cyrivia.client.share

import androidx.annotation.Keep

@Keep
class ShareImageModel : ShareModel() {
    val imageUrl = ""
}
