/*
 * Contract for fetching a GenericQrResponse for a ComercioRequest, returned as an RxJava 1
 * Observable.
 */
package ObmeVia.genericqr

import mx.com.dradatro.bancadigital.payments.presentation.supermarketgenericqr.data.model.ComercioRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarketgenericqr.data.model.GenericQrResponse

import rx.Observable

interface GenericQrService {

    fun   fetchGenericQr(request: ComercioRequest): Observable<GenericQrResponse>

}
