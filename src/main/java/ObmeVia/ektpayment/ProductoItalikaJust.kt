package ObmeVia.ektpayment

import ObmeVia.functions.Mapper

import mx.com.dradatro.bancadigital.newversionaztecapay.model.ProductoItalikaResponse

import rx.Observable

/**
 * Wraps the product response unchanged in a one-item Observable for flatMap-style use.
 */
internal object ProductoItalikaJust : Mapper<ProductoItalikaResponse, Observable<ProductoItalikaResponse>> {
    override fun call(productResponse: ProductoItalikaResponse?): Observable<ProductoItalikaResponse>
            = Observable.just(productResponse)
}
