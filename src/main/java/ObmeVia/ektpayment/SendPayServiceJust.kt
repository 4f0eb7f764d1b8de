/*
 * Turns the PaymentStatus from sendPayService into a one-item Observable, so flatMap forwards the
 * payment status unchanged.
 */
package ObmeVia.ektpayment

import rx.functions.Func1

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentStatus

import rx.Observable

internal object SendPayServiceJust : Func1<PaymentStatus, Observable<PaymentStatus>> {
    override fun call(payStatus: PaymentStatus?): Observable<PaymentStatus>
            = Observable.just(payStatus)
}
