/*
 * Function object that returns a service part's name and can be passed as a lambda.
 */
package app.order.view

import com.cyrivia.client.order.orderApi.ServiceParts

object PartNameExtractorSecond: (ServiceParts) -> Any?  {
    override fun invoke(info: ServiceParts): CharSequence {
        return info.name
    }
}
