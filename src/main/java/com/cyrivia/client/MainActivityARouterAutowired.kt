/*
 * Copies the "tab" extra from the activity's intent into MainActivity.tab when ARouter injects the
 * activity.
 */
package com.cyrivia.client

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as MainActivity
        // With no extras, or with extras that lack "tab", the current value is kept.
        activity.tab = if (activity.intent.extras == null) activity.tab
        else activity.intent.extras!!.getString("tab", activity.tab)
    }
}
