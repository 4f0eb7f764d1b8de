/*
 * Request body for a clarification history lookup: Gson maps icu and numeroCuenta, set through
 * chained with-calls, and the base request's application and token setters are overridden so a
 * chain keeps this type.
 */
package ObmeVia.clarification9

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

data class RequestClarificationHistorical(@Expose @SerializedName("icu") private var icu: String = "",@Expose @SerializedName("numeroCuenta") private var numberAccount: String = "") : BaseRequest<RequestClarificationHistorical>() {
    /**
     * Narrows the base setter's result to this class so a chain can go on to withIcu or
     * withNumberAccount.
     */
    override fun withAplicacion(aplicacion: String): RequestClarificationHistorical {
        return super.withAplicacion(aplicacion) as RequestClarificationHistorical
    }

    fun withIcu(icu: String): RequestClarificationHistorical {
        this.icu = icu
        return this
    }

    fun withNumberAccount(numberAccount: String): RequestClarificationHistorical {
        this.numberAccount = numberAccount
        return this
    }

    override fun withTokenCode(tokenCode: String): RequestClarificationHistorical {
        return super.withTokenCode(tokenCode) as RequestClarificationHistorical
    }
}
