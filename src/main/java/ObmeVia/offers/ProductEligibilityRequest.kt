/*
 * Request body that Gson sends with a customer identifier, first- and third-person eligibility
 * flags, an optional offer name and an optional privacy notice. The fields are private, so their
 * only use is serialization.
 */
package ObmeVia.offers

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import mx.com.dradatro.bancadigital.seguros.data.model.response.PrivacyNotice

class ProductEligibilityRequest(

    @SerializedName("icu") private val icu: String,
    @SerializedName("aptoPrimeraPersona") private val aptoPrimeraPersona: Boolean,
    @SerializedName("aptoTerceraPersona") private val aptoTerceraPersona: Boolean,
    @SerializedName("nombreOferta") private val nombreOferta: String?,
    @SerializedName("avisoPrivacidad") private val avisoPrivacidad: PrivacyNotice?
): BaseRequest<ProductEligibilityRequest>()
