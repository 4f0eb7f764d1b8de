package mx.com.dradatro.bancadigital.codi.codibase.logic

import com.google.gson.annotations.SerializedName

/**
 * Same keys as InfoSendCollection except AMO and MDT, which are absent.
 */
data class PaymentNoAmount(
    @SerializedName("IDC") var IDC: String = "",
    @SerializedName("DES") var DES: String = "",
    @SerializedName("DAT") var DAT: Long = 0,
    @SerializedName("REF") var REF: Long = 0,
    @SerializedName("COM") var COM: Int = 0,
    @SerializedName("TYP") var TYP: Int = 0,
    @SerializedName("v") var v: InfoVendor = InfoVendor()
)
