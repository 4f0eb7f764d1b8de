package ObmeVia.consultcvv

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * CVV lookup for a card (ConsultCvvServiceImpl): card and account numbers and the signature go
 * encrypted, the position and the signed flag as they are. Each with-setter returns this.
 */
class ConsultCvvRequest : BaseRequest<ConsultCvvRequest>() {

    @SerializedName("numTarjeta")
    @Expose
    var numTarjeta: String? = null
        private set

    @SerializedName("numCuenta")
    @Expose
    var numCuenta: String? = null
        private set

    @SerializedName("latitud")
    @Expose
    var latitud: String? = null
        private set

    @SerializedName("longitud")
    @Expose
    var longitud: String? = null
        private set

    @SerializedName("signed")
    @Expose
    var signed: Boolean = false
        private set

    @SerializedName("firma")
    @Expose
    var firma: String? = null
        private set

    fun withNumTarjeta(numTarjeta: String?) = apply { this.numTarjeta = numTarjeta }
    fun withNumCuenta(numCuenta: String?) = apply { this.numCuenta = numCuenta }
    fun withLatitud(latitud: String?) = apply { this.latitud = latitud }
    fun withLongitud(longitud: String?) = apply { this.longitud = longitud }
    fun withSigned(signed: Boolean) = apply { this.signed = signed }
    fun withFirma(firma: String?) = apply { this.firma = firma }
}
