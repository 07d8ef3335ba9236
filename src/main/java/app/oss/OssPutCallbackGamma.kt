/*
 * Turns an OSS upload's completion callback into an RxJava Single of the object key. Failure picks
 * the client exception, else the service exception, else a generic IllegalStateException without
 * the key.
 */
package app.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.core.SingleEmitter

class OssPutCallbackGamma(
    private val emitter: SingleEmitter<String>,
    private val objectKey: String
) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    override fun onFailure(
        request: PutObjectRequest?,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        val error: Throwable = clientException ?: serviceException
            ?: IllegalStateException("Upload failed")
        // When the Single is already disposed or finished, tryOnError fails and the global RxJava
        // handler receives the error.
        if (!emitter.tryOnError(error)) {
            RxJavaPlugins.onError(error)
        }
    }

    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        emitter.onSuccess(objectKey)
    }
}
