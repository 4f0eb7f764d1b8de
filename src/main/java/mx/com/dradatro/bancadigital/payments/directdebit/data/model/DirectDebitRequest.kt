/*
 * Request body for a direct-debit call: an account, date, maximum amount, periodicity, digital
 * signature, cuentaClabe, account format and a latitude/longitude pair, all as nullable strings.
 * Each is set through a chaining setter that returns the same instance. toString turns the object
 * into JSON with Gson, under the @SerializedName keys.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import com.google.gson.GsonBuilder

class DirectDebitRequest : BaseRequest<DirectDebitRequest>() {
    @SerializedName("cuenta")
    @Expose
    private var cuenta: String? = null

    @SerializedName("fecha")
    @Expose
    private var fecha: String? = null

    /**
     * Kept as a string, unlike the Int of the same name in TdcDirectDebitRequest, so the caller
     * decides its text format.
     */
    @SerializedName("montoMaximo")
    @Expose
    private var montoMaximo: String? = null

    @SerializedName("periodicidad")
    @Expose
    private var periodicidad: String? = null

    @SerializedName("firmaDigital")
    @Expose
    private var firmaDigital: String? = null

    @SerializedName("cuentaClabe")
    @Expose
    private var cuentaClabe: String? = null

    @SerializedName("formatoCuenta")
    @Expose
    private var formatoCuenta: String? = null

    @SerializedName("latitud")
    @Expose
    private var latitud: String? = null

    @SerializedName("longitud")
    @Expose
    private var longitud: String? = null

    /**
     * Returns this for chaining; null clears the field, and Gson then omits the key.
     */
    fun setCuenta(cuenta: String?): DirectDebitRequest {
        this.cuenta = cuenta
        return this
    }

    fun setCuentaClabe(cuentaClabe: String?): DirectDebitRequest {
        this.cuentaClabe = cuentaClabe
        return this
    }

    fun setFecha(fecha: String?): DirectDebitRequest {
        this.fecha = fecha
        return this
    }

    fun setFirmaDigital(firmaDigital: String?): DirectDebitRequest {
        this.firmaDigital = firmaDigital
        return this
    }

    fun setFormatoCuenta(formatoCuenta: String?): DirectDebitRequest {
        this.formatoCuenta = formatoCuenta
        return this
    }

    fun setLatitud(latitud: String?): DirectDebitRequest {
        this.latitud = latitud
        return this
    }

    fun setLongitud(longitud: String?): DirectDebitRequest {
        this.longitud = longitud
        return this
    }

    fun setMontoMaximo(montoMaximo: String?): DirectDebitRequest {
        this.montoMaximo = montoMaximo
        return this
    }

    fun setPeriodicidad(periodicidad: String?): DirectDebitRequest {
        this.periodicidad = periodicidad
        return this
    }

    /**
     * A new Gson is built on each call. Null fields are left out, and disableHtmlEscaping keeps
     * characters such as = and & literal instead of escaping them.
     */
    override fun toString(): String
    {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
