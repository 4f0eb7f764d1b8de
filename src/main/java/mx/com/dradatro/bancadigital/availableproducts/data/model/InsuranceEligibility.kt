/*
 * Holds one insurance product's name, two eligibility flags and a reason text, as read from the
 * reply.
 */
package mx.com.dradatro.bancadigital.availableproducts.data.model

import com.google.gson.annotations.SerializedName

class InsuranceEligibility {

    @SerializedName("nombre")
    var name: String? = null

    @SerializedName("aptoPrimeraPersona")
    var isFirstPersonEligible: Boolean = false

    @SerializedName("aptoTerceraPersona")
    var isThirdPersonEligible: Boolean = false

    @SerializedName("motivo")
    var reason: String? = null

}
