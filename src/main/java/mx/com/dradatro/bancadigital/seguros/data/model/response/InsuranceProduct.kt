/*
 * Holds the identifiers and descriptions of the product that Gson reads into the catalog response.
 * All five fields are nullable and stay null when their keys are missing.
 */
package mx.com.dradatro.bancadigital.seguros.data.model.response

import com.google.gson.annotations.SerializedName

class InsuranceProduct {
    @SerializedName("idProduct")
    val productId: String? = null

    @SerializedName("nameProduct")
    val productName: String? = null

    @SerializedName("descriptionCompany")
    val companyDescription: String? = null

    @SerializedName("codProductAzteca")
    val productCode: String? = null

    @SerializedName("descRamoCNSF")
    val branchDescription: String? = null
}
