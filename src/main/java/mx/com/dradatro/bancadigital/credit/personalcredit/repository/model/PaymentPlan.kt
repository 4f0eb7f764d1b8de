/*
 * Gson model for a payment plan: periodicity, capital amount, normal payment, term, bonification
 * and origin, along with the token and application. Every field carries @Expose, so each one is
 * still serialized by a Gson instance that excludes unannotated fields.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentPlan {

        @Expose
        @SerializedName("periodicidad")
        var periodicity: Int = 0
        @Expose
        @SerializedName("montoCapital")
        var capitalAmount: Double = 0.0
        @Expose
        @SerializedName("abonoNormal")
        var normalPayment: Double = 0.0
        @Expose
        @SerializedName("plazo")
        var term: Int = 0
        @Expose
        @SerializedName("bonificacion")
        var bonification: Int = 0
        @Expose
        @SerializedName("origen")
        var origin: Int = 0
        @Expose
        @SerializedName("tokenCode")
        var token: String = ""
        @Expose
        @SerializedName("aplicacion")
        var application: String = ""
}
