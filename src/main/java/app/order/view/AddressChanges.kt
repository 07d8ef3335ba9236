/*
 * Compares two addresses field by field. Both are mapped to the same form-field names, and only
 * the edited entries whose values differ from the original's are kept. For example, if only the
 * phone number changed, the result is a one-entry map from "mobile" to the new number.
 */
package app.order.view

import com.cyrivia.client.address.Address

/**
 * The fields of an edited address that differ from the original, under the form names of
 * addressUpdate; an empty map means nothing changed.
 */
object AddressChanges {

    @JvmStatic
    fun getChangedFields(edited: Address, original: Address): Map<String, Any> {
        val old = fields(original)
        return fields(edited).filter { (name, value) -> old[name] != value }
    }

    private fun fields(address: Address): Map<String, Any> = mapOf(
        "province" to address.province,
        "city" to address.city,
        "area" to address.area,
        "address" to address.snippet,
        "title" to address.title,
        "detail" to address.detail,
        "username" to address.username,
        "mobile" to address.mobile,
        "sex" to address.gender,
        "is_default" to address.is_default,
        "lng" to address.longitude,
        "lat" to address.latitude
    )
}
