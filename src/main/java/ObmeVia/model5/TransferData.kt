/*
 * Response with the data a transfer form needs: frequent beneficiaries as Beneficiary2, plus
 * relationships and transaction reasons from transfer3. Account and flag fields are kept private.
 * Accounts is typed Any, so Gson builds generic maps or lists from whatever the JSON holds.
 */
package ObmeVia.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import ObmeVia.transfer3.Relationship2
import ObmeVia.transfer3.TransactionReason

class TransferData : BaseResponse() {

    @Expose
    @SerializedName("cuentas")
    private val accounts: Any? = null

    @Expose
    @SerializedName("frecuentesBenef")
    val frequentBeneficiaries: List<Beneficiary2>? = null

    @Expose
    @SerializedName("parentescos")
    val relationships: List<Relationship2>? = null

    @Expose
    @SerializedName("motivoTx")
    val transactionReasons: List<TransactionReason>? = null

    @Expose
    @SerializedName("contratoDex")
    private val contractDex: Boolean? = null

    @Expose
    @SerializedName("actualizaIndentificacion")
    private val identificationUpdate: Boolean? = null
}
