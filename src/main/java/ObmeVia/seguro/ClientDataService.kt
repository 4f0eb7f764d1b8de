package ObmeVia.seguro

import ObmeVia.offers.ClientDataRequest
import ObmeVia.offers.ProductEligibilityRequest
import mx.com.dradatro.bancadigital.seguros.data.model.response.DatosClienteResponse
import rx.c

/**
 * Insurance client data: reading it back and saving the insured's progress.
 */
interface ClientDataService {
    fun getClientData(dataClientRequest: ProductEligibilityRequest): c<DatosClienteResponse>

    fun getAseguradoData(dataAsegurado: ClientDataRequest): c<DatosClienteResponse>
}
