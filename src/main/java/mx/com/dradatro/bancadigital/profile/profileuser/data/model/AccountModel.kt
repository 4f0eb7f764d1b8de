/*
 * Describes one account (name, number, balance, product and subproduct) as strings mapped from
 * JSON keys, each empty by default.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AccountModel {
    @SerializedName("nombreCuenta")
    @Expose
    var accountName: String = ""

    @SerializedName("numeroCuenta")
    @Expose
    var accountNumber: String = ""

    /**
     * Kept as the raw JSON string and never parsed as a number here.
     */
    @SerializedName("saldoCuenta")
    @Expose
    var balance: String = ""

    @SerializedName("productoCuenta")
    @Expose
    var product: String = ""

    @SerializedName("subproductoCuenta")
    @Expose
    var subproduct: String = ""


    /**
     * Builds a new Gson on each call. Disabling HTML escaping keeps characters such as & and =
     * readable in the output.
     */
    override fun toString(): String {
        val builder = com.google.gson.GsonBuilder()
        val gson = builder.disableHtmlEscaping().create()
        return gson.toJson(this)
    }
}
