package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Request body for an order. Any field left null stays unset until its with-method is called.
 */
class PedidoBuilder: BaseRequest<PedidoBuilder>() {
    @SerializationFlags
    @SerializedName("origen")
    var origen: Int? = null
    @SerializationFlags
    @SerializedName("bonificacion")
    var bonificacion: Int? = null
    @SerializationFlags
    @SerializedName("montoCapital")
    var montoCapital: Double? = null
    @SerializationFlags
    @SerializedName("abonoNormal")
    var abonoNormal: Double? = null
    @SerializationFlags
    @SerializedName("plazo")
    var plazo: Int? = null
    @SerializationFlags
    @SerializedName("periodicidad")
    var periodicidad: Int? = null

    /**
     * Each with-method sets one field and returns this builder so calls can be chained.
     */
    fun withOrigen(origen: Int) = apply { this.origen = origen }
    fun withBonificacion(bonificacion: Int) = apply { this.bonificacion = bonificacion }
    fun withMontoCapital(montoCapital: Double) = apply { this.montoCapital = montoCapital }
    fun withAbonoNormal(abonoNormal: Double) = apply { this.abonoNormal = abonoNormal }
    fun withPlazo(plazo: Int) = apply { this.plazo = plazo }
    fun withPeriodicidad(periodicidad: Int) = apply { this.periodicidad = periodicidad }
}
