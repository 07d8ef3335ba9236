/*
 * Compares two InvoiceInfo objects field by field with !=, which in Kotlin compares string
 * contents, and keys each difference by its JSON name.
 */
package app.util

import com.cyrivia.client.invoice.InvoiceInfo

/**
 * The form fields (by their JSON names) whose value in this invoice differs from [other], with
 * this invoice's values: against a blank InvoiceInfo it gives every filled field of a new
 * record, against the saved record it gives the edited fields. The record id is not a form field.
 */
fun InvoiceInfo.diffFields(other: InvoiceInfo): Map<String, String> {
    // LinkedHashMap keeps the keys in the order checked below. Equal invoices give an empty map,
    // and a field cleared to an empty string is still sent; for example, name "A" against "B"
    // gives {name=A}.
    val fields = LinkedHashMap<String, String>()
    if (name != other.name) fields["name"] = name
    if (code != other.code) fields["code"] = code
    if (email != other.email) fields["email"] = email
    if (address != other.address) fields["address"] = address
    if (mobile != other.mobile) fields["mobile"] = mobile
    if (bank != other.bank) fields["bank"] = bank
    if (bankCode != other.bankCode) fields["bank_code"] = bankCode
    return fields
}
