/*
 * Receives a CoDi payment response: Gson fills the private String fields from the keys named by
 * @SerializedName. Any key missing from the JSON leaves its field at the empty default set when
 * the no-argument constructor runs.
 */
package ObmeVia.codipayment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import com.google.gson.GsonBuilder

class CodiPaymentResponse: BaseResponse() {

    @SerializedName("codigoRetorno")
    @Expose
    private var codigoRetorno = ""

    @SerializedName("cuentaCargo")
    @Expose
    private var cuentaCargo = ""

    @SerializedName("cuentaDestino")
    @Expose
    private var cuentaDestino = ""

    @SerializedName("cuentaClabe")
    @Expose
    private var cuentaClabe = ""

    @SerializedName("fechaEnvio")
    @Expose
    private var fechaEnvio = ""

    @SerializedName("horaEnvio")
    @Expose
    private var horaEnvio = ""

    @SerializedName("numeroMovimiento")
    @Expose
    private var numeroMovimiento = ""

    @SerializedName("totalCuenta")
    @Expose
    private var totalCuenta = ""

    @SerializedName("numeroRastreo")
    @Expose
    private var numeroRastreo = ""

    @SerializedName("estatusOperacion")
    @Expose
    private var estatusOperacion = ""

    /**
     * The only accessor; it returns an empty string when the parsed JSON had no numeroRastreo key.
     */
    fun getNumeroRastreo(): String {
        return numeroRastreo
    }

    /**
     * The other fields can be read only through this JSON dump.
     */
    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
