/*
 * Module-internal function object that returns a service part's name, usable as a lambda.
 */
package app.order.view

import com.cyrivia.client.order.orderApi.ServiceParts

internal object PartNameExtractorAlt: (ServiceParts) -> Any?  {
    override fun invoke(info: ServiceParts): CharSequence {
        return info.name
    }
}
