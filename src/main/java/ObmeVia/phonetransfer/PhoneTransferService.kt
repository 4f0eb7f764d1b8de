package ObmeVia.phonetransfer

import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendMoneyRequest
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendPhoneReceipt
import rx.Observable

/** Sends money to a phone number. */
interface PhoneTransferService {

    /** Sends the transfer the request describes; the receipt carries the operation code and folio. */
    fun executeTransfer(request: SendMoneyRequest): Observable<SendPhoneReceipt>
}
