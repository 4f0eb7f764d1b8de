package mx.com.dradatro.bancadigital.codi.codibase.logic

import com.google.gson.annotations.SerializedName

/**
 * JSON keys come from the SerializedName values, so renaming a property does not change the wire
 * format; AMO carries the amount as a Double.
 */
data class InfoSendCollection(
    @SerializedName("IDC") var IDC: String = "",
    @SerializedName("DES") var DES: String = "",
    @SerializedName("AMO") var AMO: Double = 0.0,
    @SerializedName("DAT") var DAT: Long = 0,
    @SerializedName("REF") var REF: Long = 0,
    @SerializedName("COM") var COM: Int = 0,
    @SerializedName("TYP") var TYP: Int = 0,
    @SerializedName("MDT") var MDT: Long = 0,
    @SerializedName("v") var v: InfoVendor = InfoVendor()
)
