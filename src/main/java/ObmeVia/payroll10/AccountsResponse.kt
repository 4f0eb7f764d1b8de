/*
 * Response carrying the account list from the JSON key cuentas. It stays null when that key is
 * absent.
 */
package ObmeVia.payroll10

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

class AccountsResponse : BaseResponse() {
    @SerializedName("cuentas")
    @Expose
    var accounts: List<AccountProduct>? = null
        private set
}
