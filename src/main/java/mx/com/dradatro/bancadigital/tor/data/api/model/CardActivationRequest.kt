/*
 * Data class holding four strings that Gson serializes under short keys.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CardActivationRequest(
    @field:SerializedName("trjFis")
    @field:Expose
    var trjFis: String? = null,
    @field:SerializedName("cnt")
    @field:Expose
    var cnt: String? = null,
    @field:SerializedName("cvv")
    @field:Expose
    var cvv: String? = null,
    @field:SerializedName("token")
    @field:Expose
    var token: String? = null
) {
    /**
     * Prints trjFis and cnt as they are but masks cvv and token. The prefix is
     * ConsultaNipActivate, not the class name. Generated equals and hashCode still compare all
     * four fields.
     */
    override fun toString(): String {
        return "ConsultaNipActivate(trjFis=$trjFis, cnt=$cnt, cvv=***, token=***)"
    }
}
