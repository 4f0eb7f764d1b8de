/*
 * Plain mutable holder for one payment's details; every field starts null except notes, which
 * starts as an empty string.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

class PaymentDetails {

    var frequencyId: Int? = null

    var code: String? = null

    var description: String? = null

    var detail: String? = null

    var reference: String? = null

    var quantity: Int? = null

    var category: String? = null

    var notes: String? = ""
}
