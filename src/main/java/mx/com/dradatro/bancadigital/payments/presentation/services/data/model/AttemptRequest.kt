/*
 * Request body that adds an integer under JSON key "intento" to BaseRequest, set through a setter
 * returning this.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class AttemptRequest: BaseRequest<AttemptRequest>(){
    @SerializedName("intento")
    private var attempt: Int? = null

    fun setAttempt(attempt: Int?): AttemptRequest {
        this.attempt = attempt
        return this
    }
}
