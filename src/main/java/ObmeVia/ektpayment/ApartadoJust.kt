package ObmeVia.ektpayment

import ObmeVia.functions.Mapper

import mx.com.dradatro.bancadigital.newversionaztecapay.model.FolioApartadoRequest

import rx.Observable

/**
 * Wraps the layaway response unchanged in a one-item Observable for flatMap-style use.
 */
internal object ApartadoJust : Mapper<FolioApartadoRequest, Observable<FolioApartadoRequest>> {
    override fun call(folioApartado: FolioApartadoRequest?): Observable<FolioApartadoRequest>
            = Observable.just(folioApartado)
}
