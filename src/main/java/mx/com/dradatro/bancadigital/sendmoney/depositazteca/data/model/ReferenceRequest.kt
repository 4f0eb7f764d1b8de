package mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Asks for the deposit reference of a contract (idContrato). */
class ReferenceRequest : BaseRequest<ReferenceRequest>() {

    @SerializedName("idContrato")
    @Expose
    private var contractId: String? = null

    fun getIdContrato(): String? = contractId

    fun setIdContrato(idContrato: String?): ReferenceRequest {
        contractId = idContrato
        return this
    }
}
