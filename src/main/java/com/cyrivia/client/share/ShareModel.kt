/*
 * Sealed base for the share payloads in this package, holding a title and description that both
 * start empty.
 */
package com.cyrivia.client.share

import androidx.annotation.Keep

@Keep
sealed class ShareModel {
    var title: String = ""

    var description: String = ""
}
