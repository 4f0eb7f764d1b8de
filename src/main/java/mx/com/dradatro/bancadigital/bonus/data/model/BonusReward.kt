package mx.com.dradatro.bancadigital.bonus.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Every field is nullable yet defaults to a value, so a reward built without arguments reads as
 * empty strings and zero amount.
 */
data class BonusReward(
    @SerializedName("alias")
    @SerializationFlags
    var alias: String? = "",
    @SerializedName("name")
    @SerializationFlags
    var name: String? = "",
    @SerializedName("monto")
    @SerializationFlags
    var amount: Double? = 0.0
)
