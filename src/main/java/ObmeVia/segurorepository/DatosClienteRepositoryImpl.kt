/*
 * Implements DatosClienteRepository by forwarding each request to a ClientDataServiceImpl and
 * returning the service's Observable as it is. Each of the two lookups uses its own service
 * instance, created together with the repository, so neither call shares a service object with the
 * other.
 */
package ObmeVia.segurorepository

import ObmeVia.offers.ClientDataRequest
import ObmeVia.offers.ProductEligibilityRequest
import ObmeVia.seguro.ClientDataService
import ObmeVia.seguro.ClientDataServiceImpl
import mx.com.dradatro.bancadigital.seguros.data.model.response.DatosClienteResponse
import rx.Observable

class DatosClienteRepositoryImpl : DatosClienteRepository {



    private val aseguradoDataSource: ClientDataService = ClientDataServiceImpl()
    private val clientDataSource: ClientDataService = ClientDataServiceImpl()

    override fun getClientData(dataClientRequest: ProductEligibilityRequest): Observable<DatosClienteResponse> {
        return clientDataSource.getClientData(dataClientRequest)
    }

    override fun getAseguradoData(dataAsegurado: ClientDataRequest): Observable<DatosClienteResponse> {
        return aseguradoDataSource.getAseguradoData(dataAsegurado)
    }

}
