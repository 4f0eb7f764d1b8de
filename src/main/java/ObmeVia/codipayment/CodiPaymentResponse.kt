package ObmeVia.codipayment

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse
import com.google.gson.GsonBuilder

/**
 * Response to a CoDi payment. Fields default to empty strings, so a key the server leaves out
 * reads back as "" rather than null.
 */
class CodiPaymentResponse: BaseResponse() {

    @SerializedName("codigoRetorno")
    @SerializationFlags
    private var codigoRetorno = ""

    @SerializedName("cuentaCargo")
    @SerializationFlags
    private var cuentaCargo = ""

    @SerializedName("cuentaDestino")
    @SerializationFlags
    private var cuentaDestino = ""

    @SerializedName("cuentaClabe")
    @SerializationFlags
    private var cuentaClabe = ""

    @SerializedName("fechaEnvio")
    @SerializationFlags
    private var fechaEnvio = ""

    @SerializedName("horaEnvio")
    @SerializationFlags
    private var horaEnvio = ""

    @SerializedName("numeroMovimiento")
    @SerializationFlags
    private var numeroMovimiento = ""

    @SerializedName("totalCuenta")
    @SerializationFlags
    private var totalCuenta = ""

    @SerializedName("numeroRastreo")
    @SerializationFlags
    private var numeroRastreo = ""

    @SerializedName("estatusOperacion")
    @SerializationFlags
    private var estatusOperacion = ""

    /**
     * Only the tracking number is exposed; the other fields are reachable only through toString.
     */
    fun getNumeroRastreo(): String {
        return numeroRastreo
    }

    /**
     * Same JSON rendering as the request, with HTML escaping disabled.
     */
    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
