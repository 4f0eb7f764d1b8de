/*
 * Maps one frequent-card record to and from JSON with Gson. Each field names the JSON key it is
 * read from, and @Expose keeps it in when Gson is built to skip unexposed fields. Only recordId,
 * bank, cardNumber, bankId and alias can be read from outside. Nothing in the class assigns any
 * field, so values arrive through Gson's reflection. A key missing from the JSON leaves its field
 * at its initializer.
 */
package ObmeVia.frequentcards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CardInfo {
    //
    // The expose fields
    //
    @Expose
    @SerializedName("nombre")
    private var name: String = ""
    /**
     * Fields typed Any? take whatever JSON shape arrives: Gson turns a number into a Double, text
     * into a String and an object into a map.
     */
    @Expose
    @SerializedName("fechaUltimoPago")
    private var lastPaymentDate: Any? = null
    @Expose
    @SerializedName("fechaProxPago")
    private var nextPaymentDate: Any? = null
    @Expose
    @SerializedName("fechaNot")
    private var notificationDate: Any? = null
    @Expose
    @SerializedName("fechaMod")
    private var modifiedDate: Any? = null
    @Expose
    @SerializedName("fechaReg")
    private var registrationDate: Any? = null
    @Expose
    @SerializedName("diaNot")
    private var notificationDay: Any? = null
    @Expose
    @SerializedName("aviso")
    private var notice: Boolean? = null
    @Expose
    @SerializedName("periodo")
    private var period: Any? = null
    @Expose
    @SerializedName("activa")
    private var active: Any? = null
    @Expose
    @SerializedName("noOperaciones")
    private var operationCount: Int? = null
    @Expose
    @SerializedName("firmaDigital")
    private var digitalSignature: String? = null
    @Expose
    @SerializedName("holograma")
    private var hologram: Boolean? = null
    @Expose
    @SerializedName("importe")
    private var amount: Any? = null
    @Expose
    @SerializedName("usuario")
    private var user: Any? = null

    @Expose
    @SerializedName("_id")
    var recordId: String? = null
        private set

    @Expose
    @SerializedName("banco")
    var bank: String? = null
        private set

    @Expose
    @SerializedName("numeroTarjeta")
    var cardNumber: String? = null
        private set

    @Expose
    @SerializedName("idBanco")
    var bankId: String? = null
        private set

    @Expose
    @SerializedName("alias")
    var alias: String = ""
        private set
}
