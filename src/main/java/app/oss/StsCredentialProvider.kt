/*
 * Supplies temporary OSS credentials by calling the backend STS endpoint and blocking the calling
 * thread until it answers. A 200 status yields a federation token from the response; anything else
 * ends in a ClientException.
 */
package app.oss

import app.network.ApiManager
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import io.reactivex.rxjava3.schedulers.Schedulers

class StsCredentialProvider : OSSFederationCredentialProvider() {
    override fun getFederationToken(): OSSFederationToken? {
        return try {
            ApiManager.systemApi.getSts().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .blockingGet().run {
                    if (statusCode == 200) {
                        OSSFederationToken(accessKey, accessSecret, securityToken, expiration)
                    } else {
                        throw ClientException("errorCode: $errorCode, errorMessage: $errorMessage")
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
            // The ClientException thrown for a non-200 status is caught here too, so it arrives
            // wrapped in a second one.
            throw ClientException(e)
        }
    }
}
