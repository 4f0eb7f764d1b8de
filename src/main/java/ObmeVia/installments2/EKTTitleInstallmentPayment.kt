/*
 * Title row in the installment list, holding only its text.
 */
package ObmeVia.installments2

data class EKTTitleInstallmentPayment(val title: String) : InstallmentPaymentItem
