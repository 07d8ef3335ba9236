package app.route

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import com.cyrivia.base.AppGlobals
import java.lang.reflect.Type

@Route(path = "/app/serialization")
class JsonSerializationService : SerializationService {
    override fun init(context: Context?) {
    }

    /**
     * Both parse methods use the same shared AppGlobals.gson instance, so Gson settings apply to
     * every route parameter.
     */
    override fun <T : Any?> json2Object(input: String?, clazz: Class<T>?): T {
        return AppGlobals.gson.fromJson(input, clazz)
    }

    /**
     * A null instance is passed straight to Gson.
     */
    override fun object2Json(instance: Any?): String {
        return AppGlobals.gson.toJson(instance)
    }

    override fun <T : Any?> parseObject(input: String?, clazz: Type?): T {
        return AppGlobals.gson.fromJson(input, clazz)
    }
}
