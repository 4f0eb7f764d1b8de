/*
 * Wraps each ProductoItalikaResponse from getItalikaProduct in a one-item Observable so the
 * repository's flatMap emits it downstream unchanged.
 */
package ObmeVia.ektpayment

import rx.functions.Func1

import mx.com.dradatro.bancadigital.newversionaztecapay.model.ProductoItalikaResponse

import rx.Observable

internal object ProductoItalikaJust : Func1<ProductoItalikaResponse, Observable<ProductoItalikaResponse>> {
    override fun call(productResponse: ProductoItalikaResponse?): Observable<ProductoItalikaResponse>
            = Observable.just(productResponse)
}
