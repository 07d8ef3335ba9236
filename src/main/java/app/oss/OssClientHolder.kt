/*
 * Holds the shared OSS client; null until app initialization assigns it.
 */
package app.oss

import com.alibaba.sdk.android.oss.OSSClient

object OssClientHolder {
    @JvmField
    var client: OSSClient? = null
}
