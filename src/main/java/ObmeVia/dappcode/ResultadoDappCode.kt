/*
 * Gson model holding the nullable "codigoDapp" string read from JSON.
 */
package ObmeVia.dappcode

import com.google.gson.annotations.SerializedName

data class ResultadoDappCode(
    @SerializedName("codigoDapp")
    val codigoDapp: String? = null
)
