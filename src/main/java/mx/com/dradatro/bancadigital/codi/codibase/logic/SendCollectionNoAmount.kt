package mx.com.dradatro.bancadigital.codi.codibase.logic

import com.google.gson.annotations.SerializedName

/**
 * Matches InfoSendCollection minus AMO, so the amount key is never serialized.
 */
data class SendCollectionNoAmount(
    @SerializedName("IDC") var IDC: String = "",
    @SerializedName("DES") var DES: String = "",
    @SerializedName("DAT") var DAT: Long = 0,
    @SerializedName("REF") var REF: Long = 0,
    @SerializedName("COM") var COM: Int = 0,
    @SerializedName("TYP") var TYP: Int = 0,
    @SerializedName("MDT") var MDT: Long = 0,
    @SerializedName("v") var v: InfoVendor = InfoVendor()
)
