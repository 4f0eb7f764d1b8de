/*
 * Request body for a direct-debit contract call, built by chaining setters that each store one
 * nullable string and return the same instance. toString renders the object as JSON with Gson,
 * using the key names from @SerializedName. numeroContrato and setTipoProducto delegate to
 * setNumeroContrato and setProducto, so either spelling writes the same field.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import com.google.gson.GsonBuilder

class DirectDebitContractRequest : BaseRequest<DirectDebitContractRequest>() {
    @SerializedName("tarjeta")
    @Expose
    private var tarjeta: String? = null

    @SerializedName("cuenta")
    @Expose
    private var cuenta: String? = null

    @SerializedName("numeroContrato")
    @Expose
    private var numeroContrato: String? = null

    @SerializedName("periodicidad")
    @Expose
    private var periodicidad: String? = null

    @SerializedName("cuentaClabe")
    @Expose
    private var cuentaClabe: String? = null

    @SerializedName("producto")
    @Expose
    private var producto: String? = null

    @SerializedName("latitud")
    @Expose
    private var latitud: String? = null

    @SerializedName("longitud")
    @Expose
    private var longitud: String? = null

    @SerializedName("alias")
    @Expose
    private var alias: String? = null

    @SerializedName("v2")
    @Expose
    private var v2: String? = null

    /**
     * Each setter returns this, so calls chain, as in
     * DirectDebitContractRequest().setTarjeta(t).setCuenta(c). Passing null clears a value set
     * earlier.
     */
    fun setAlias(alias: String?): DirectDebitContractRequest {
        this.alias = alias
        return this
    }

    fun setCuenta(cuenta: String?): DirectDebitContractRequest {
        this.cuenta = cuenta
        return this
    }

    fun setCuentaClabe(cuentaClabe: String?): DirectDebitContractRequest {
        this.cuentaClabe = cuentaClabe
        return this
    }

    fun setLatitud(latitud: String?): DirectDebitContractRequest {
        this.latitud = latitud
        return this
    }

    fun setLongitud(longitud: String?): DirectDebitContractRequest {
        this.longitud = longitud
        return this
    }

    fun setNumeroContrato(numeroContrato: String?): DirectDebitContractRequest {
        this.numeroContrato = numeroContrato
        return this
    }

    fun setPeriodicidad(periodicidad: String?): DirectDebitContractRequest {
        this.periodicidad = periodicidad
        return this
    }

    /** [setNumeroContrato] as the direct-debit calls name it. */
    fun numeroContrato(numeroContrato: String?): DirectDebitContractRequest = setNumeroContrato(numeroContrato)

    /** [setProducto]: the product type of the card. */
    fun setTipoProducto(producto: String?): DirectDebitContractRequest = setProducto(producto)

    /**
     * setTipoProducto also writes here, so whichever of the two is called last wins.
     */
    fun setProducto(producto: String?): DirectDebitContractRequest {
        this.producto = producto
        return this
    }

    fun setTarjeta(tarjeta: String?): DirectDebitContractRequest {
        this.tarjeta = tarjeta
        return this
    }

    fun setV2(v2: String?): DirectDebitContractRequest {
        this.v2 = v2
        return this
    }

    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
