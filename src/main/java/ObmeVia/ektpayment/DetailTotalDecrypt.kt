/*
 * Decrypts a successful PaymentDetail in place with KeyedAesCipher, using the item's own token
 * code as key, and returns the same object for use as a map step.
 */
package ObmeVia.ektpayment

import ObmeVia.crypto.KeyedAesCipher
import rx.functions.Func1

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetail

internal object DetailTotalDecrypt : Func1<PaymentDetail, PaymentDetail> {
    override fun call(detailItem: PaymentDetail): PaymentDetail {
        // Only operation code 0 is decrypted; any other code passes through with its fields as
        // received.
        if(detailItem.getCodigoOperacion() == 0) {
            detailItem.setAmount(KeyedAesCipher.decrypt(detailItem.getAmount(), detailItem.getTokenCode()))
            detailItem.setClientName(KeyedAesCipher.decrypt(detailItem.getClientName(), detailItem.getTokenCode()))
            detailItem.setAccountNumber(KeyedAesCipher.decrypt(detailItem.getAccountNumber(), detailItem.getTokenCode()))
        }
        return detailItem
    }
}
