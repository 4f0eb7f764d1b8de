package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Model carrying one reference string, which is null when absent.
 */
class ReferenceRequest(
    @SerializedName("referencia")
    private var reference : String? = null
): BaseResponse() {

    /**Getters*/
    fun getReference(): String? { return reference }
}
