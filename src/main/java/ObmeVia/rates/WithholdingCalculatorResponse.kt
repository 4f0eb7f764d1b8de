package ObmeVia.rates

import ObmeVia.json.SerializationFlags
import ObmeVia.t6.c

/**
 * Response to a withholding calculation. Every field has a default, so keys missing from the
 * payload leave null, or false for programada.
 */
data class WithholdingCalculatorResponse(

    @field:SerializationFlags
    @c("codigoOperacion")
    private var operationCode: String? = null,

    @field:SerializationFlags
    @c("descripcion")
    private var description: String? = null,

    @field:SerializationFlags
    @c("folio")
    private var folio: String? = null,

    @field:SerializationFlags
    @c("interes")
    private var interes: String? = null,

    @field:SerializationFlags
    @c("retencion")
    private var retencion: String? = null,

    @field:SerializationFlags
    @c("saldoFinal")
    private var saldoFinal: String? = null,

    @field:SerializationFlags
    @c("programada")
    private var programada: Boolean = false,

    @field:SerializationFlags
    @c("numCuenta")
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
     * Reads as false whenever the programada key is absent, so a missing value and an explicit
     * false look the same.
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
