/*
 * Declares two reactive lookups: one driven by a purchase request, and one that needs no input.
 */
package ObmeVia.location2

import ObmeVia.issuers.ArcusResponse
import ObmeVia.issuers.IssuerList
import ObmeVia.issuers.PurchaseRequest

import rx.Observable

interface LocationRepository {
    fun fetchNearby(purchaseRequest: PurchaseRequest?): Observable<ArcusResponse>
    fun fetchLocationData(): Observable<IssuerList>
}
