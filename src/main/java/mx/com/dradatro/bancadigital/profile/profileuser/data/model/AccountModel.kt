package mx.com.dradatro.bancadigital.profile.profileuser.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Every field defaults to an empty string, so a key missing from the payload reads as empty
 * instead of null.
 */
class AccountModel {
    @SerializedName("nombreCuenta")
    @SerializationFlags
    var accountName: String = ""

    @SerializedName("numeroCuenta")
    @SerializationFlags
    var accountNumber: String = ""

    @SerializedName("saldoCuenta")
    @SerializationFlags
    var balance: String = ""

    @SerializedName("productoCuenta")
    @SerializationFlags
    var product: String = ""

    @SerializedName("subproductoCuenta")
    @SerializationFlags
    var subproduct: String = ""


    /**
     * Turning off HTML escaping keeps characters such as < and & as they are in the JSON output.
     */
    override fun toString(): String {
        val builder = com.google.gson.GsonBuilder()
        val gson = builder.disableHtmlEscaping().create()
        return gson.toJson(this)
    }
}
