package mx.com.dradatro.bancadigital.socioplus.data.model.request

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Amount goes as a string under "importe"; no numeric format is enforced here.
 */
data class AmountTORequest(
    @SerializationFlags
    @SerializedName("importe")
    private val amount: String
) : BaseRequest<AmountTORequest>()
