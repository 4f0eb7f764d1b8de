package mx.com.dradatro.bancadigital.creditpayroll.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model.BaseRequest

/**
 * Request body built by chaining setters; fields left unset stay null.
 */
class CreditPayrollRequest : BaseRequest<CreditPayrollRequest>() {

    fun setAccount(cuenta:String): CreditPayrollRequest{
        this.account = cuenta
        return this
    }

    fun setPaymentFrequency(periodicidadPago:String): CreditPayrollRequest{
        this.paymentFrequency = periodicidadPago
        return this
    }

    fun setRequestType(tipoSolicitud:String): CreditPayrollRequest{
        this.requestType = tipoSolicitud
        return this
    }

    fun setAverageIncome(ingresoPromedio:String): CreditPayrollRequest{
        this.averageIncome = ingresoPromedio
        return this
    }

    /**
     * JSON keys are the Spanish names given in SerializedName, not the Kotlin property names.
     */
    @SerializedName("tipoSolicitud")
    @field:SerializationFlags
    private var requestType: String? = null

    @SerializedName("cuenta")
    @field:SerializationFlags
    private var account: String? = null

    @SerializedName("ingresoPromedio")
    @field:SerializationFlags
    private var averageIncome: String? = null

    @SerializedName("periodicidadPago")
    @field:SerializationFlags
    private var paymentFrequency: String? = null

}
