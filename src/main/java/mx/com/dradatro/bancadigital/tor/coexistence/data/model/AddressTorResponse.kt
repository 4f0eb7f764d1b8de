package mx.com.dradatro.bancadigital.tor.coexistence.data.model

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile

/**
 * Reply to the customer-address lookup; domicile is null when the customer has no address on
 * file.
 */
class AddressTorResponse : BaseResponse(), Serializable {
    @SerializedName("domicilio")
    @Expose
    val domicile: CustomerDomicile? = null
}
