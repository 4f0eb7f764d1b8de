package ObmeVia.banks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Catalog entry deserialized from the JSON keys given in each SerializedName; fields keep their
 * defaults when a key is absent.
 */
class BankData {
    @Expose
    @SerializedName(value = "clave_institucion")
    var institutionCode = 0

    @Expose
    @SerializedName(value = "nombreCorto")
    var shortName = ""

    @Expose
    @SerializedName(value = "idAppMovil")
    private var mobileAppId = ""

    // The same fields under the names the CoDi screens use: the bank's institution code and name.
    var code: Int get() = institutionCode; set(value) { institutionCode = value }
    var name: String get() = shortName; set(value) { shortName = value }
    /** The institution code as text: the form the CoDi results (cic/civ) and the stored catalogue (bankId) carry it in. */
    val id: String get() = institutionCode.toString()

    /** Sets the institution code from its stored text form (a non-numeric text leaves 0). */
    @JvmName("assignCode")
    fun setCode(code: String?) {
        institutionCode = code?.trim()?.toIntOrNull() ?: 0
    }

    /** Sets the bank's short name from the stored catalogue (null leaves it empty). */
    @JvmName("assignName")
    fun setName(name: String?) {
        shortName = name ?: ""
    }
}
