/*
 * Implements SeguroNameRepository by forwarding the request to a SeguroNameServiceImpl, created
 * with the repository, and returning its Observable unchanged.
 */
package ObmeVia.segurorepository

import ObmeVia.offers.ClientStatusRequest
import ObmeVia.seguro.SeguroNameService
import ObmeVia.seguro.SeguroNameServiceImpl
import mx.com.dradatro.bancadigital.seguros.data.model.response.InsuranceCatalogResponse
import rx.Observable

class SeguroNameRepositoryImpl : SeguroNameRepository {

    private var seguroNameSource: SeguroNameService = SeguroNameServiceImpl()

    override fun getSeguroName(seguroNameRequest: ClientStatusRequest): Observable<InsuranceCatalogResponse> {
        return seguroNameSource.getSeguroName( seguroNameRequest)
    }
}
