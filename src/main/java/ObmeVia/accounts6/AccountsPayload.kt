/*
 * Holds the accounts service's answer as Gson reads it, each exposed field bound to one JSON key
 * on top of what BaseResponse carries. Callers read the lists through getters, and setAccounts
 * replaces the sending accounts and returns the same object.
 */
package ObmeVia.accounts6

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrequentAccount
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent

class AccountsPayload : BaseResponse() {

    /**
     * Private, so it changes only through setAccounts and is read through the two getters.
     */
    @Expose
    @SerializedName("cuentas")
    private var accounts: List<AccountAllowed> = mutableListOf()

    @Expose
    @SerializedName("cuentasPropias")
    val ownAccounts: List<FrequentAccount> = mutableListOf()

    @Expose
    @SerializedName("valorUnidad")
    private var unitValue: Any? = null

    /**
     * Both the list and any entry may be null when the JSON has nulls or the key is absent.
     */
    @Expose
    @SerializedName("bancos")
    val banks: List<CatalogoBancos? >? = null

    @Expose
    @SerializedName("frecuentesDepositoAzteca")
    private var frequentDeposits: List<Any?>? = null

    /**
     * Null when the key is absent; getThirdPartyAccounts turns that into an empty list.
     */
    @Expose
    @SerializedName("frecuentesTransferencia")
    val frequentTransfers: List<FrequentAccount>? = null

    @Expose
    @SerializedName("frecuentesEnvioCelular")
    val frequentPhones: List<ContactFrequent>? = null


    fun setAccounts(cuentas: List<AccountAllowed>): AccountsPayload {
        this.accounts = cuentas
        // Returning this lets a caller set accounts within one chained expression.
        return this
    }

    fun getAccounts(): List<AccountAllowed> = accounts

    /** The user's accounts allowed to send from (cuentas). */
    fun getAllowedAccounts(): List<AccountAllowed> = accounts

    /** The user's own registered destinations (cuentasPropias). */
    fun getFrequentAccounts(): List<FrequentAccount> = ownAccounts

    /** Third-party frequent transfer destinations (frecuentesTransferencia); empty when absent. */
    fun getThirdPartyAccounts(): List<FrequentAccount> = frequentTransfers.orEmpty()

    /** Frequent cellphone destinations (frecuentesEnvioCelular). */
    fun getFrequentContacts(): List<ContactFrequent>? = frequentPhones
}
