/*
 * Contract for fetching the insurance catalog that matches a client-status request.
 */
package ObmeVia.segurorepository

import ObmeVia.offers.ClientStatusRequest
import mx.com.dradatro.bancadigital.seguros.data.model.response.InsuranceCatalogResponse
import rx.Observable

interface SeguroNameRepository {
    fun getSeguroName( seguroNameRequest: ClientStatusRequest): Observable<InsuranceCatalogResponse>
}
