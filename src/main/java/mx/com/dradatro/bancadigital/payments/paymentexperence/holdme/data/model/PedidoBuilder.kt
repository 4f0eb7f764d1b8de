/*
 * Request item built the same way as ConfirmationBuilder, with chained with* calls returning this
 * instance; here the fields are public vars, so they can also be set or read directly, and each
 * stays null until set.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PedidoBuilder: BaseRequest<PedidoBuilder>() {
    @Expose
    @SerializedName("origen")
    var origen: Int? = null
    @Expose
    @SerializedName("bonificacion")
    var bonificacion: Int? = null
    /**
     * montoCapital and abonoNormal are Doubles here, while PedidoResponse carries the same keys as
     * Strings, so moving a value across needs a conversion.
     */
    @Expose
    @SerializedName("montoCapital")
    var montoCapital: Double? = null
    @Expose
    @SerializedName("abonoNormal")
    var abonoNormal: Double? = null
    @Expose
    @SerializedName("plazo")
    var plazo: Int? = null
    @Expose
    @SerializedName("periodicidad")
    var periodicidad: Int? = null

    fun withOrigen(origen: Int) = apply { this.origen = origen }
    fun withBonificacion(bonificacion: Int) = apply { this.bonificacion = bonificacion }
    fun withMontoCapital(montoCapital: Double) = apply { this.montoCapital = montoCapital }
    fun withAbonoNormal(abonoNormal: Double) = apply { this.abonoNormal = abonoNormal }
    fun withPlazo(plazo: Int) = apply { this.plazo = plazo }
    fun withPeriodicidad(periodicidad: Int) = apply { this.periodicidad = periodicidad }
}
