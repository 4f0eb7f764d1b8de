/*
 * Carries the values of a plan payment as nullable strings, each sent or read by Gson under the
 * key in its @SerializedName. It implements java.io.Serializable so an instance can be stored
 * whole in a Bundle or Intent extra. Every property defaults to null, and Gson leaves null
 * properties out of the JSON it writes unless the Gson instance enables serializeNulls.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ItemAbonoPlanes(
    @Expose
    @SerializedName("idProductoPago")
    var idProductoPago: String? = null,

    @Expose
    @SerializedName("importe")
    var importe: String? = null,

    @Expose
    @SerializedName("numCuenta")
    var numCuenta: String? = null,

    @Expose
    @SerializedName("numeroTarjeta")
    var numeroTarjeta: String? = null,

    @Expose
    @SerializedName("firmaDigital")
    var firmaDigital: String? = null,

    @Expose
    @SerializedName("latitud")
    var latitud: String? = null,

    @Expose
    @SerializedName("longitud")
    var longitud: String? = null,

    @Expose
    @SerializedName("clienteUnico")
    var clienteUnico: String? = null,

    @Expose
    @SerializedName("icuEmpleado")
    var icuEmpleado: String? = null,

    @Expose
    @SerializedName("correoFrecuente")
    var correoFrecuente: String? = null,

    @Expose
    @SerializedName("numCelular")
    var numCelular: String? = null
): Serializable
