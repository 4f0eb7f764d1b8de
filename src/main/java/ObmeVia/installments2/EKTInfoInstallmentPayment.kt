/*
 * Data row for an installment list, carrying the weekly amount, price to pay, the AbonosSemanales
 * plan and a changeable checked flag.
 */
package ObmeVia.installments2

import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.AbonosSemanales

data class EKTInfoInstallmentPayment(
    var checked: Boolean, val weeklyPay: String,
                                  val priceToPay: String,
                                  val abonosSemanales: AbonosSemanales
): InstallmentPaymentItem {
    /** The weekly payment plan of the row ([abonosSemanales]). */
    val weeklyPayments: AbonosSemanales get() = abonosSemanales
}
