package mx.com.dradatro.bancadigital.codi.codibase.logic

import com.google.gson.annotations.SerializedName

/**
 * Nested under the "v" key of the collection and payment models; numeric fields default to zero.
 */
data class InfoVendor(
    @SerializedName("NAM") var NAM: String = "",
    @SerializedName("ACC") var ACC: String = "",
    @SerializedName("BAN") var BAN: Int = 0,
    @SerializedName("TYC") var TYC: Int = 0,
    @SerializedName("DEV") var DEV: String = ""
)
