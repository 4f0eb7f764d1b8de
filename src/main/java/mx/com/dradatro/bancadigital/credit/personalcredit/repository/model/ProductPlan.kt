package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName

/**
 * One destination of the credit in the destination catalog ("catalogoDest"): its id and term,
 * sent back with the credit request, and the name shown in the destination list.
 */
class ProductPlan {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("nombre")
    var name: String? = null

    @SerializedName("plazo")
    var term: String? = null
}
