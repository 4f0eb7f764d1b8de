/*
 * Contract for four QR payment calls, each returning an RxJava 1 Observable whose emitted value
 * may be null.
 */
package ObmeVia.service13

import ObmeVia.advisor2.BaseRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.AccountSelection
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceInfo
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceList
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceQRRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.QrStatusRequest as QrQuotingRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.QrRequestBuilder
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.QrResponse
import rx.Observable

interface QrPaymentsRepository {
    fun getQrCommerce(request: CommerceQRRequest): Observable<AccountSelection?>
    /**
     * Accepts a BaseRequest of any payload type.
     */
    fun getCategoryInfo(request: BaseRequest<*>): Observable<CommerceList?>
    /**
     * Takes the builder type itself rather than a built request.
     */
    fun validateQrPayment(request: QrRequestBuilder): Observable<QrResponse?>
    /**
     * Takes a QrStatusRequest, imported under the alias QrQuotingRequest, and emits CommerceInfo.
     */
    fun callQrQuoting(request: QrQuotingRequest): Observable<CommerceInfo?>
}
