/*
 * Mutable recharge request payload serialized to JSON with Gson, where each Kotlin property maps
 * to the Spanish key named in its SerializedName. Callers set the public fields directly.
 */
package ObmeVia.recharge3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.advisor2.BaseRequest

class RechargeParams : BaseRequest<RechargeParams>() {

    @Expose
    @SerializedName("operadoraId")
    var operatorId = 0

    @Expose
    @SerializedName("cuentaCargo")
    var chargeAccount: String? = null

    @Expose
    @SerializedName("localizacion")
    var location: DoubleArray? = null

    @Expose
    @SerializedName("holograma")
    var hologram = false

    @Expose
    @SerializedName("guardarFrec")
    var saveFrequent = false

    @Expose
    @SerializedName("shortcut")
    var shortcut = false

    @Expose
    @SerializedName("serviciosTA")
    var servicesTA: ServicesTA? = null

    @Expose
    @SerializedName("numTarjeta")
    var cardNumber: String? = null

    @Expose
    @SerializedName("telefono")
    var phone: String = ""

    @Expose
    @SerializedName("sku")
    var sku: String = ""

    @Expose
    @SerializedName("fechaAbono")
    var dueDate: String = ""

    @Expose
    @SerializedName("tipoOperacion")
    var operationType: String = ""

    @Expose
    @SerializedName("codigoPaquete")
    var packageCode: String = ""

    @Expose
    @SerializedName("firmaDigital")
    var digitalSignature: String = ""

    @Expose
    @SerializedName("monto")
    var amount: String = ""

    @Expose
    @SerializedName("tipoRecarga")
    var rechargeType: String = ""

    @Expose
    @SerializedName("idFrecuente")
    var frequentId: String = ""

    @Expose
    @SerializedName("alias")
    var alias: String = ""

    @Expose
    @SerializedName("compania")
    var company: String = ""

    @Expose
    @SerializedName("fechaNot")
    var notificationDate: String = ""

    @Expose
    @SerializedName("telefonoEncriptado")
    var encryptedPhone: String = ""

    @Expose
    @SerializedName("jsonShortcut")
    var jsonShortcut: String = ""

    @Expose
    @SerializedName("idFlow")
    var flowId: String = ""

    @Expose
    @SerializedName("tiempoRemanenteToken")
    var remainingTokenTime: String = ""

}
