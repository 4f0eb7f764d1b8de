/*
 * Declares the contract for fetching a merchant QR reply as an Observable.
 */
package ObmeVia.genericqr2

import mx.com.dradatro.bancadigital.payments.presentation.supermarketgenericqr.data.model.ComercioRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarketgenericqr.data.model.GenericQrResponse
import rx.Observable

interface GenericQrService {
	fun fetchGenericQr(request: ComercioRequest): Observable<GenericQrResponse>
}
