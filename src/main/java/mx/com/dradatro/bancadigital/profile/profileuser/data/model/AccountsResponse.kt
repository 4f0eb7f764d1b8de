/*
 * Adds the "cuentas" list of AccountModel entries to BaseResponse. The reference is read-only, but
 * the ArrayList itself can still be changed. toString renders the object as unescaped JSON.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class AccountsResponse: BaseResponse() {
    @SerializedName("cuentas")
    @Expose
    val accounts: ArrayList<AccountModel> = arrayListOf()

    override fun toString(): String {
        val builder = com.google.gson.GsonBuilder()
        val gson = builder.disableHtmlEscaping().create()
        return gson.toJson(this)
    }
}
