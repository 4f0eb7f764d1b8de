/*
 * Request model for a sale message that carries seller and buyer fields, a message id, a serial,
 * charge info and an HMAC. Callers set the fields through chainable with* methods, and toString
 * renders the object as JSON.
 */
package ObmeVia.sale

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import com.google.gson.GsonBuilder

class SaleMessageRequest : BaseRequest<SaleMessageRequest>() {
    /**
     * es el tipo de mensaje
     */
    @SerializedName("tipo")
    @Expose
    var tipo: Int = 0
    /**
     * es el celular del Vendedor
     */
    @SerializedName("numeroCelularVendedor")
    @Expose
    var numeroCelularVendedor: String = ""
    /**
     * es el digito verificador del Vendedor
     */
    @SerializedName("digitoVerificadorVendedor")
    @Expose
    var digitoVerificadorVendedor: String = ""
    /**
     * es el celular del Comprador
     */
    @SerializedName("numeroCelularComprador")
    @Expose
    var numeroCelularComprador: String = ""
    /**
     * es el digito verificador del comprador
     */
    @SerializedName("digitoVerificadorComprador")
    @Expose
    var digitoVerificadorComprador: String = ""
    /**
     * ID del Mensaje
     */
    @SerializedName("idMensaje")
    @Expose
    var idMensaje: String = ""
    /**
     * If its setter is never called, this is sent as an empty string, like every other String
     * field here; tipo likewise defaults to 0.
     */
    @SerializedName("serialMensaje")
    @Expose
    var serialMensaje: String = ""
    /**
     * son los datos del COBRO o un String vacío
     */
    @SerializedName("infoCobro")
    @Expose
    var infoCobro: String = ""
    @SerializedName("hmac")
    @Expose
    var hmac: String = ""

    /**
     * Each with* method writes onto this same instance and returns it, so a chain changes the
     * original object rather than a copy, and a repeated call keeps the last value.
     */
    fun withTipo(tipo: Int): SaleMessageRequest {
        this.tipo = tipo
        return this
    }

    fun withDigitoVerificadorComprador(digitoVerificadorComprador: String): SaleMessageRequest {
        this.digitoVerificadorComprador = digitoVerificadorComprador
        return this
    }

    fun withDigitoVerificadorVendedor(digitoVerificadorVendedor: String): SaleMessageRequest {
        this.digitoVerificadorVendedor = digitoVerificadorVendedor
        return this
    }

    fun withHmac(hmac: String): SaleMessageRequest {
        this.hmac = hmac
        return this
    }

    fun withIdMensaje(idMensaje: String): SaleMessageRequest {
        this.idMensaje = idMensaje
        return this
    }

    fun withInfoCobro(infoCobro: String): SaleMessageRequest {
        this.infoCobro = infoCobro
        return this
    }

    fun withNumeroCelularComprador(numeroCelularComprador: String): SaleMessageRequest {
        this.numeroCelularComprador = numeroCelularComprador
        return this
    }

    fun withNumeroCelularVendedor(numeroCelularVendedor: String): SaleMessageRequest {
        this.numeroCelularVendedor = numeroCelularVendedor
        return this
    }

    fun withSerialMensaje(serialMensaje: String): SaleMessageRequest {
        this.serialMensaje = serialMensaje
        return this
    }

    /**
     * A fresh Gson without the Expose-only exclusion writes every non-transient field, including
     * any inherited from BaseRequest, so the Expose annotations do not change this output.
     */
    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping().create()
            .toJson(this)
    }
}
