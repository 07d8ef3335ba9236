/*
 * Fills AddCartActivity's routed fields from its launch intent when ARouter injects it: goods come
 * from the "goods" parcelable extra and the recommended SKU id from the "recommendSkuId" long
 * extra.
 */
package com.cyrivia.client.cart

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.cyrivia.client.goods.Goods

class `AddCartActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AddCartActivity
        substitute.goods = substitute.intent.getParcelableExtra<Goods>("goods")
        // The field's current value, -1 unless set earlier, is the fallback when the extra is
        // absent.
        substitute.recommendSkuId = substitute.intent.getLongExtra("recommendSkuId", substitute.recommendSkuId!!)
    }
}
