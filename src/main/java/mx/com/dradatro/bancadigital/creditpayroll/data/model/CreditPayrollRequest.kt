/*
 * Request body built with chained setters, each of which stores one value and returns the same
 * instance. Gson writes the four fields under the keys in their SerializedName annotations. Any
 * field that is never set stays null.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.advisor2.BaseRequest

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

    @SerializedName("tipoSolicitud")
    @field:Expose
    private var requestType: String? = null

    @SerializedName("cuenta")
    @field:Expose
    private var account: String? = null

    @SerializedName("ingresoPromedio")
    @field:Expose
    private var averageIncome: String? = null

    @SerializedName("periodicidadPago")
    @field:Expose
    private var paymentFrequency: String? = null

}
