/*
 * Contract for QR payment lookups: three methods return Observables, while submitQr pushes its
 * result to a caller-supplied Subscriber.
 */
package ObmeVia.qrpayment

import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.AccountSelection
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceInfo
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceList
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceQRRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.QrResponse
import rx.Observable
import rx.Subscriber

interface SupermarketQrService {
    fun getQrDetail(qrCode: String): Observable<QrResponse>
    /**
     * Needs both the QR code and the commerce id.
     */
    fun getQrStatus(qrCode: String, commerceId: String): Observable<CommerceInfo>
    /**
     * Takes no arguments.
     */
    fun getQrHistory(): Observable<CommerceList>
    /**
     * Returns nothing; the AccountSelection result reaches the caller only through listener.
     */
    fun submitQr(commerceQrRequest: CommerceQRRequest, listener: Subscriber<AccountSelection>)
}
