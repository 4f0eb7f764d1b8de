/*
 * Declares the contract for requesting a quote stream for an amount.
 */
package ObmeVia.credit8

import ObmeVia.dapp.ResponsePaymentServiceDappTaz

import rx.Observable

interface QuoteSource {
    fun getQuote(amount: Double): Observable<ResponsePaymentServiceDappTaz>
}
