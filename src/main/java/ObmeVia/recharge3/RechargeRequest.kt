/*
 * Recharge payload with the same JSON keys as the params object, apart from the services and
 * card-number keys. Nothing in the class assigns the privately set fields, so they keep their
 * defaults unless reflection-based deserialization such as Gson's fills them. Outside code can
 * read only the account, phone, amount, alias and company. The account is also exposed through a
 * getter with no backing field, which Gson never writes out because it works on fields.
 */
package ObmeVia.recharge3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.advisor2.BaseRequest

class RechargeRequest: BaseRequest<RechargeRequest>() {
    /**
     * Defaults to 0, so it is serialized as 0 when never filled.
     */
    @Expose
    @SerializedName("operadoraId")
    private var operatorId = 0
    /**
     * Null by default, and then left out of Gson's default output. The String fields default to ""
     * instead and are written as empty values.
     */
    @Expose
    @SerializedName("cuentaCargo")
    var chargeAccount: String? = null
        private set
    @Expose
    @SerializedName("localizacion")
    private var location: DoubleArray? = null
    @Expose
    @SerializedName("holograma")
    private var hologram = false
    @Expose
    @SerializedName("guardarFrec")
    private var saveFrequent = false
    @Expose
    @SerializedName("shortcut")
    private var shortcut = false
    @Expose
    @SerializedName("telefono")
    var phone: String = ""
        private set
    @Expose
    @SerializedName("sku")
    private var sku: String = ""
    @Expose
    @SerializedName("fechaAbono")
    private var dueDate: String = ""
    @Expose
    @SerializedName("tipoOperacion")
    private var operationType: String = ""
    @Expose
    @SerializedName("codigoPaquete")
    private var packageCode: String = ""
    @Expose
    @SerializedName("firmaDigital")
    private var digitalSignature: String = ""
    @Expose
    @SerializedName("monto")
    var amount: String = ""
        private set
    @Expose
    @SerializedName("tipoRecarga")
    private var rechargeType: String = ""
    @Expose
    @SerializedName("idFrecuente")
    private var frequentId: String = ""
    @Expose
    @SerializedName("alias")
    var alias: String = ""
        private set
    @Expose
    @SerializedName("compania")
    var company: String = ""
        private set
    @Expose
    @SerializedName("fechaNot")
    private var notificationDate: String = ""
    @Expose
    @SerializedName("telefonoEncriptado")
    private var encryptedPhone: String = ""
    @Expose
    @SerializedName("jsonShortcut")
    private var jsonShortcut: String = ""
    @Expose
    @SerializedName("idFlow")
    private var flowId: String = ""
    @Expose
    @SerializedName("tiempoRemanenteToken")
    private var remainingTokenTime: String = ""

    /** The charge account, under the name the shortcut screens read. */
    val accountCharge: String?
        get() = chargeAccount
}
