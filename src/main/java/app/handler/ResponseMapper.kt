/*
 * Identity function for Rx chains. mapResponse returns this same object, and JvmStatic makes it a
 * static getter for Java callers.
 */
package app.handler

import com.cyrivia.client.api.BaseResponse
import io.reactivex.rxjava3.functions.Function

/**
 * Passes a response on unchanged. A non-zero errorCode never reaches it: the converter
 * (app.network.BaseResponseConverter) has already turned it into an ApiException.
 */
object ResponseMapper : Function<BaseResponse, BaseResponse> {

    @JvmStatic
    val mapResponse: Function<BaseResponse, BaseResponse>
        get() = this

    /**
     * Returns the same instance it was given, not a copy.
     */
    override fun apply(response: BaseResponse): BaseResponse = response
}
