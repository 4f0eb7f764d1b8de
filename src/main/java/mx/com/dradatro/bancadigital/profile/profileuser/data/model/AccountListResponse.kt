package mx.com.dradatro.bancadigital.profile.profileuser.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * This reuses the request base even though it holds a response list. accounts starts empty, not
 * null.
 */
class AccountListResponse : BaseRequest<AccountListResponse>() {
    @SerializedName("cuentas")
    @SerializationFlags
    var accounts: List<AccountModel> = arrayListOf()

    override fun toString(): String {
        val builder = com.google.gson.GsonBuilder()
        val gson = builder.disableHtmlEscaping().create()
        return gson.toJson(this)
    }
}
