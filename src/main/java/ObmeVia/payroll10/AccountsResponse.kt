package ObmeVia.payroll10

import ObmeVia.json.SerializationFlag
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

/**
 * The account list is read from "cuentas"; it stays null when that field is absent.
 */
class AccountsResponse : BaseResponse() {
    @SerializedName("cuentas")
    @SerializationFlag
    var accounts: List<AccountProduct>? = null
        private set
}
