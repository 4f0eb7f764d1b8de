/*
 * Sealed marker for installment list rows, so when-checks over rows can be exhaustive.
 */
package ObmeVia.installments2

sealed interface InstallmentPaymentItem
