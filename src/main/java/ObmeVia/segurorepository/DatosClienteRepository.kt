/*
 * Contract for two client-data lookups, one by product-eligibility request and one by client-data
 * request, each yielding a DatosClienteResponse stream.
 */
package ObmeVia.segurorepository

import ObmeVia.offers.ClientDataRequest
import ObmeVia.offers.ProductEligibilityRequest
import mx.com.dradatro.bancadigital.seguros.data.model.response.DatosClienteResponse
import rx.Observable

interface DatosClienteRepository {
    fun getClientData(dataClientRequest: ProductEligibilityRequest): Observable<DatosClienteResponse>
    fun getAseguradoData(dataAsegurado: ClientDataRequest): Observable<DatosClienteResponse>

}
