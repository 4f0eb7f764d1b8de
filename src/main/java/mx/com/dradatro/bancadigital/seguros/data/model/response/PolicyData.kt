package mx.com.dradatro.bancadigital.seguros.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Policy data of an insured person: the policy's validity as the service sends it.
 */
data class PolicyData(
    @SerializedName("vigencia")
    var validity: String? = null
)
