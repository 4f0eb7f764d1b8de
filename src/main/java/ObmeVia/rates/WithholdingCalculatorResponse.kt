/*
 * Holds the result of a withholding calculation as a Gson-mapped data class whose private
 * properties are read only through getters, several of which rename the fields, such as interes to
 * getInterest and numCuenta to getAccountNumber.
 */
package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * for this class.
 */
data class WithholdingCalculatorResponse(

    @field:Expose
    @SerializedName("codigoOperacion")
    private var operationCode: String? = null,

    @field:Expose
    @SerializedName("descripcion")
    private var description: String? = null,

    @field:Expose
    @SerializedName("folio")
    private var folio: String? = null,

    @field:Expose
    @SerializedName("interes")
    private var interes: String? = null,

    @field:Expose
    @SerializedName("retencion")
    private var retencion: String? = null,

    @field:Expose
    @SerializedName("saldoFinal")
    private var saldoFinal: String? = null,

    @field:Expose
    @SerializedName("programada")
    private var programada: Boolean = false,

    @field:Expose
    @SerializedName("numCuenta")
    private var numCuenta: String? = null,
) {
    fun getDescription(): String? {
        return description
    }

    fun getFolio(): String? {
        return folio
    }

    fun getInterest(): String? {
        return interes
    }

    fun getAccountNumber(): String? {
        return numCuenta
    }

    fun getOperationCode(): String? {
        return operationCode
    }

    /**
     * programada is a non-null Boolean that defaults to false, so this returns false whenever that
     * default is left in place.
     */
    fun isScheduled(): Boolean {
        return programada
    }

    fun getRetention(): String? {
        return retencion
    }

    fun getFinalBalance(): String? {
        return saldoFinal
    }
}
