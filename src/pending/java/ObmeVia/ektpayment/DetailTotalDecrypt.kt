package ObmeVia.ektpayment

import ObmeVia.crypto.KeyedAesCipher
import rx.functions.Func1

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetail

/**
 * Decrypts amount, client name and account number with the response's own token code. This happens
 * only when the operation code is 0; otherwise the values are left as received.
 */
internal object DetailTotalDecrypt : Func1<PaymentDetail, PaymentDetail> {
    override fun call(detailItem: PaymentDetail): PaymentDetail {
        if(detailItem.getCodigoOperacion() == 0) {
            detailItem.amount = KeyedAesCipher.decrypt(detailItem.amount, detailItem.getTokenCode())
            detailItem.clientName = KeyedAesCipher.decrypt(detailItem.clientName, detailItem.getTokenCode())
            detailItem.accountNumber = KeyedAesCipher.decrypt(detailItem.accountNumber, detailItem.getTokenCode())
        }
        return detailItem
    }
}
