/*
 * Wraps the FolioApartadoRequest from createBranchLayaway in a one-item Observable so flatMap
 * emits it downstream unchanged.
 */
package ObmeVia.ektpayment

import rx.functions.Func1

import mx.com.dradatro.bancadigital.newversionaztecapay.model.FolioApartadoRequest

import rx.Observable

internal object ApartadoJust : Func1<FolioApartadoRequest, Observable<FolioApartadoRequest>> {
    override fun call(folioApartado: FolioApartadoRequest?): Observable<FolioApartadoRequest>
            = Observable.just(folioApartado)
}
