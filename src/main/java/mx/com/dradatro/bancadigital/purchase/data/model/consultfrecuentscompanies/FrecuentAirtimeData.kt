/*
 * Holds one saved frequent airtime recharge as it comes from JSON, keyed mostly by Spanish names,
 * with phone, company, amount, dates, signature and shortcut settings. It is Serializable so a
 * whole record can travel through Java serialization; that succeeds only if a non-null serviciosTA
 * object is serializable too. Text fields default to empty strings, numbers to 0 and flags to
 * false when Gson builds the object through its no-argument constructor and the key is missing.
 */
package mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.recharge3.ServicesTA
import java.io.Serializable

class FrecuentAirtimeData : Serializable {

    @Expose
    @SerializedName("_id")
    val id: String? = ""

    @Expose
    @SerializedName("idCompania")
    val idCompany: Int = 0

    @Expose
    @SerializedName("usuario")
    private val user: String? = ""

    @Expose
    @SerializedName("alias")
    val alias: String? = ""

    @Expose
    @SerializedName("fechaNot")
    val dateNot: String? = ""

    @Expose
    @SerializedName("fechaMod")
    val dateMod: String? = ""

    @Expose
    @SerializedName("fechaReg")
    val dateReg: String? = ""

    @Expose
    @SerializedName("firmaDigital")
    val signatureDigital: String? = ""

    @Expose
    @SerializedName("telefono")
    val phone: String? = ""

    @Expose
    @SerializedName("compania")
    val company: String? = ""

    /**
     * The amount arrives as text, not a number, so callers must parse it.
     */
    @Expose
    @SerializedName("importe")
    val importe: String? = ""

    @Expose
    @SerializedName("typeRecharge")
    val typeRecharge: String? = ""

    @Expose
    @SerializedName("topUpCode")
    val topUpCode: String? = ""

    /**
     * Integer here, while TopUpAirtimeData holds sku as a String.
     */
    @Expose
    @SerializedName("sku")
    val sku: Int = 0

    @Expose
    @SerializedName("serviciosTA")
    private val serviciosTA: ServicesTA? = null

    @Expose
    @SerializedName("holograma")
    val hologram: Boolean = false

    @Expose
    @SerializedName("shortcut")
    val isShortcut: Boolean = false

    @Expose
    @SerializedName("jsonShortcut")
    private val jsonShortcut: String? = ""

    @Expose
    @SerializedName("diaNot")
    private val dayNot: Int = 0

    @Expose
    @SerializedName("periodo")
    private val period: Int = 0

    @Expose
    @SerializedName("aviso")
    private val isNotice: Boolean = false

    @Expose
    @SerializedName("activa")
    private val isActive: Boolean = false

    @Expose
    @SerializedName("noOperaciones")
    val numberOperations: Int = 0

    @Expose
    @SerializedName("fechaPago")
    val fechaPago: String? = ""
}
