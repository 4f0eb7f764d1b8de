/*
 * Wraps the list of insurance eligibilities, which stays empty when the key is absent.
 */
package mx.com.dradatro.bancadigital.availableproducts.data.model

import com.google.gson.annotations.SerializedName

class InsuranceList {

    @SerializedName("descripcionListaSeguros")
    var insurances: List<InsuranceEligibility> = listOf()

}
