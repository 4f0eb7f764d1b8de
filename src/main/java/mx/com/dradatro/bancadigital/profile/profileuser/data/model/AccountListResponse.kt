/*
 * Holds the "cuentas" account list, which stays empty if the key is absent. toString renders the
 * object with Gson without HTML escaping, so characters like < and & appear literally.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class AccountListResponse : BaseRequest<AccountListResponse>() {
    @SerializedName("cuentas")
    @Expose
    var accounts: List<AccountModel> = arrayListOf()

    override fun toString(): String {
        val builder = com.google.gson.GsonBuilder()
        val gson = builder.disableHtmlEscaping().create()
        return gson.toJson(this)
    }
}
