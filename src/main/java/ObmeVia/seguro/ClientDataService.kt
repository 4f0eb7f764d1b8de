/*
 * Declares two lookups of client progress data, one from a product-eligibility request and one
 * from a client data request, each returning an Observable of DatosClienteResponse.
 */
package ObmeVia.seguro

import ObmeVia.offers.ClientDataRequest
import ObmeVia.offers.ProductEligibilityRequest
import mx.com.dradatro.bancadigital.seguros.data.model.response.DatosClienteResponse
import rx.Observable

interface ClientDataService {
    fun getClientData(dataClientRequest: ProductEligibilityRequest): Observable<DatosClienteResponse>

    fun getAseguradoData(dataAsegurado: ClientDataRequest): Observable<DatosClienteResponse>
}
