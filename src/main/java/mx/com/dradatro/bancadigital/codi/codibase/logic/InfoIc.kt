package mx.com.dradatro.bancadigital.codi.codibase.logic

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class InfoIc(
    @SerializedName("IDC")
    var IDC: String = "",
    @SerializedName("SER")
    var SER: Int = 0,
    @SerializedName("ENC")
    var ENC: String = ""
) {
    // Readable names for the wire-keyed fields, as the callers use them.
    var idc: String get() = IDC; set(value) { IDC = value }
    var ser: Int get() = SER; set(value) { SER = value }
    var enc: String get() = ENC; set(value) { ENC = value }

    /** The block as JSON under its wire keys (IDC, SER, ENC), as the collection request sends it. */
    fun serialize(): String = Gson().toJson(this)
}
