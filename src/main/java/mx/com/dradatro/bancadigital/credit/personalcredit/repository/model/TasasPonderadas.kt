/*
 * Serializable Gson model of three Double rates under the keys "normal", "puntual" and "digital",
 * each 0.0 when absent.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TasasPonderadas : Serializable {

    @SerializedName("normal")
    var tasaNormal :Double = 0.0

    @SerializedName("puntual")
    var tasaPuntual :Double = 0.0

    @SerializedName("digital")
    var tasaDigital :Double = 0.0
}
