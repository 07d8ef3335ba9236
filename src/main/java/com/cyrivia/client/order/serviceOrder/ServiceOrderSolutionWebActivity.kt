/*
 * Shows one service-order solution in a WebView. onCreate reads the parcelable "data" extra and
 * puts its diagnosis and its solution text each under an h4 heading. It then loads the result as
 * HTML with no base URL.
 */
package com.cyrivia.client.order.serviceOrder

import android.os.Bundle
import android.webkit.WebView
import app.address.AddressClickListener
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.ServiceSolutions
import com.cyrivia.client.widget.Toolbar

/**
 * One solution of a service order (extra "data", a ServiceSolutions): the diagnosis and the
 * solution text, which the server writes as HTML.
 */
class ServiceOrderSolutionWebActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_order_solution)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(AddressClickListener(this))
        val solution = intent.getParcelableExtra<ServiceSolutions>("data")
        // Without the extra, the page loads an empty document. Both fields are joined as they are,
        // so any markup inside them renders as HTML.
        val html = if (solution == null) "" else "<h4>诊断</h4>" + solution.diagnosis + "<h4>解决方案</h4>" + solution.solution
        findViewById<WebView>(R.id.web_view).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }
}
