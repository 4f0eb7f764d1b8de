/*
 * Contract for transfer data access that returns RxJava 1 Observables. Its parameter and result
 * types come from the issuers package and an empty request type.
 */
package ObmeVia.repository11

import ObmeVia.issuers.ArcusResponse
import ObmeVia.issuers.IssuerList
import ObmeVia.issuers.PurchaseRequest
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest
import rx.Observable

interface TransferRepository {
    fun simulateTransfer(request: EmptyTORequest): Observable<IssuerList>
    fun fetchCityList(request: PurchaseRequest): Observable<ArcusResponse>
}
