/*
 * Serializable Gson model of the same "marca", "subMarca" and "nivel" keys that
 * InitialValidationResponse also carries.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ValoramosIngresos : Serializable {

    @SerializedName("marca")
    var marca: Int = 0

    @SerializedName("subMarca")
    var submarca: Int = 0

    @SerializedName("nivel")
    var nivel: String = ""
}
