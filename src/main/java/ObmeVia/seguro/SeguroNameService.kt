/*
 * Declares the lookup that turns a client status request into an Observable insurance catalog
 * response.
 */
package ObmeVia.seguro

import ObmeVia.offers.ClientStatusRequest
import mx.com.dradatro.bancadigital.seguros.data.model.response.InsuranceCatalogResponse
import rx.Observable

interface SeguroNameService {

    fun getSeguroName(seguroNameRequest: ClientStatusRequest): Observable<InsuranceCatalogResponse>

}
