package app.oss

import android.app.Application
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import bootstrap.AppInitializer

class OssManagerInitializer : AppInitializer("OSSManagerInitializer") {
    override fun initialize(app: Application) {
        val credentialProvider = StsCredentialProvider()

        val conf = ClientConfiguration().apply {
            // Timeouts are in milliseconds: 15 * 1000 = 15 seconds for both connect and socket
            // reads.
            connectionTimeout = 15 * 1000
            socketTimeout = 15 * 1000
            // At most 5 uploads run at once; failed requests are retried up to 2 more times.
            maxConcurrentRequest = 5
            maxErrorRetry = 2
        }

        // A replaced base URL (the server stand-in, "app.base.url") stands in for the storage too.
        OssClientHolder.client = OSSClient(
            app, System.getProperty("app.base.url") ?: "oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf
        )
    }
}
