/*
 * Retrofit converter factory that lets Gson build the body converter for each requested type and
 * wraps it in BaseResponseConverter, so every response parsed through this factory gets its
 * errorCode checked.
 */
package app.network

import okhttp3.ResponseBody
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

class ResponseConverterFactory(private val jsonContext: GsonConverterFactory) : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        val c = jsonContext.responseBodyConverter(type, annotations, retrofit) as Converter<ResponseBody, Any>
        return BaseResponseConverter(c)
    }

}
