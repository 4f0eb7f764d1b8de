/*
 * Holds the account value marked for Gson under the key cuenta; setAccount returns the same
 * instance so calls can chain on one request object.
 */
package mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class AccountBuilder : BaseRequest<AccountBuilder>() {
    @Expose
    @SerializedName("cuenta")
    private var account: String? = null

    fun setAccount(account: String?): AccountBuilder {
        this.account = account
        return this
    }
}
