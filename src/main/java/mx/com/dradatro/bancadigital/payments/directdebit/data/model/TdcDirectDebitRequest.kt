/*
 * Request body for a card direct-debit call. It holds card, account, date, payment option, maximum
 * amount, periodicity, cuentaClabe, location, cookie and product, each set through a setter that
 * returns the same instance. All fields are nullable strings except montoMaximo, which is an Int.
 * toString renders the object as JSON with Gson, under the @SerializedName keys.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import com.google.gson.GsonBuilder

class TdcDirectDebitRequest : BaseRequest<TdcDirectDebitRequest>() {
    @SerializedName("tarjeta")
    @Expose
    private var tarjeta: String? = null

    @SerializedName("cuenta")
    @Expose
    private var cuenta: String? = null

    @SerializedName("fecha")
    @Expose
    private var fecha: String? = null

    @SerializedName("opcionPago")
    @Expose
    private var opcionPago: String? = null

    /**
     * The only non-nullable field: it defaults to 0 and Gson always writes it. An unset amount is
     * therefore sent as montoMaximo 0 rather than left out like the null strings.
     */
    @SerializedName("montoMaximo")
    @Expose
    private var montoMaximo: Int = 0

    @SerializedName("periodicidad")
    @Expose
    private var periodicidad: String? = null

    @SerializedName("cuentaClabe")
    @Expose
    private var cuentaClabe: String? = null

    @SerializedName("latitud")
    @Expose
    private var latitud: String? = null

    @SerializedName("longitud")
    @Expose
    private var longitud: String? = null

    @SerializedName("cookie")
    @Expose
    private var cookie: String? = null

    @SerializedName("producto")
    @Expose
    private var producto: String? = null

    fun setCookie(cookie: String?): TdcDirectDebitRequest {
        this.cookie = cookie
        return this
    }

    fun setCuenta(cuenta: String?): TdcDirectDebitRequest {
        this.cuenta = cuenta
        return this
    }

    fun setCuentaClabe(cuentaClabe: String?): TdcDirectDebitRequest {
        this.cuentaClabe = cuentaClabe
        return this
    }

    fun setFecha(fecha: String?): TdcDirectDebitRequest {
        this.fecha = fecha
        return this
    }

    fun setLatitud(latitud: String?): TdcDirectDebitRequest {
        this.latitud = latitud
        return this
    }

    fun setLongitud(longitud: String?): TdcDirectDebitRequest {
        this.longitud = longitud
        return this
    }

    /**
     * Takes a whole Int, so the amount is sent as a JSON number with no fractional part.
     */
    fun setMontoMaximo(montoMaximo: Int): TdcDirectDebitRequest {
        this.montoMaximo = montoMaximo
        return this
    }

    fun setOpcionPago(opcionPago: String?): TdcDirectDebitRequest {
        this.opcionPago = opcionPago
        return this
    }

    fun setPeriodicidad(periodicidad: String?): TdcDirectDebitRequest {
        this.periodicidad = periodicidad
        return this
    }

    fun setProducto(producto: String?): TdcDirectDebitRequest {
        this.producto = producto
        return this
    }

    fun setTarjeta(tarjeta: String?): TdcDirectDebitRequest {
        this.tarjeta = tarjeta
        return this
    }

    /**
     * Same Gson rendering as the other requests. After only setTarjeta(t) and
     * setMontoMaximo(1500), the own keys printed are tarjeta and montoMaximo with 1500.
     */
    override fun toString(): String
    {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
