package app.network

import af.ResponseBody
import k8.TypeAdapter
import q8.TypeToken
import uf.Converter
import uf.Retrofit
import wf.GsonConverterFactory
import wf.GsonResponseBodyConverter
import java.lang.reflect.Type

/**
 * Every response type goes through BaseResponseConverter; types other than BaseResponse are
 * returned unchanged.
 */
class ResponseConverterFactory(private val jsonContext: GsonConverterFactory) : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        val adapter = jsonContext.gson.getAdapter(
            TypeToken.get(type)
        )
        // The cast to Any lets one converter type serve any response type; the caller casts the
        // result back.
        val c = GsonResponseBodyConverter<Any>(jsonContext.gson, adapter as TypeAdapter<Any>)
        return BaseResponseConverter(c)
    }

}
