package mx.com.dradatro.bancadigital.codi.codibase.logic

import com.google.gson.annotations.SerializedName

data class InfoIc(
    @SerializedName("IDC")
    var IDC: String = "",
    @SerializedName("SER")
    var SER: Int = 0,
    @SerializedName("ENC")
    var ENC: String = ""
)
