/*
 * Request body that reports a customer's name, whether they qualify as first or third person, and
 * a reason; both flags default to false.
 */
package ObmeVia.offers

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class ClientStatusRequest(
    @SerializedName("nombre") private val nombre: String? = null,
    @SerializedName("aptoPrimeraPersona") private val aptoPrimeraPersona: Boolean = false,
    @SerializedName("aptoTerceraPersona") private val aptoTerceraPersona: Boolean = false,
    @SerializedName("motivo") private val motivo: String? = null,

):BaseRequest<ClientStatusRequest>()
