/*
 * One entry of the "moments" list, where "monto" maps to amount; each field is nullable and starts
 * as an empty string or 0.0.
 */
package mx.com.dradatro.bancadigital.bonus.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BonusReward(
    @SerializedName("alias")
    @Expose
    var alias: String? = "",
    @SerializedName("name")
    @Expose
    var name: String? = "",
    @SerializedName("monto")
    @Expose
    var amount: Double? = 0.0
)
