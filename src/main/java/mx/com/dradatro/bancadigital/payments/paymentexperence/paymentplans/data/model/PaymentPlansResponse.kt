/*
 * Response body that adds a url and a nested PlanPayment under "resultado" to whatever
 * BaseResponse carries, and either may be null when the key is absent.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

data class PaymentPlansResponse(
    @Expose
    @SerializedName("url")
    val url: String? = null,
    @Expose
    @SerializedName("resultado")
    val resultado: PlanPayment? = null
): BaseResponse()
