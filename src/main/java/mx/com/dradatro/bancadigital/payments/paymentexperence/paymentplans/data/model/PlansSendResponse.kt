/*
 * Carries the server's reply to a submitted payment plan: a message id, a message text and a
 * regularization folio. Each one is null when its key is absent. The class declares no accessors
 * for these private fields, so inside it they surface only through equals, hashCode and toString.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class PlansSendResponse(
        @SerializedName("id_mensaje")
        @Expose
        private val messageId: Int? = null,
        @SerializedName("mensaje")
        @Expose
        private val message: String? = null,
        @SerializedName("folioRegularizacion")
        @Expose
        private val regularizationFolio: String? = null
) : BaseResponse() {

    /**
     * Equality and hashing cover only these three fields. They do not call the BaseResponse
     * versions.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlansSendResponse) return false

        if (messageId != other.messageId) return false
        if (message != other.message) return false
        if (regularizationFolio != other.regularizationFolio) return false

        return true
    }

    override fun hashCode(): Int {
        var result = messageId?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (regularizationFolio?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlansSendResponse(id_mensaje=$messageId, mensaje=$message, folioRegularizacion=$regularizationFolio)"
    }
}
