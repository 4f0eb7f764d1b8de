package ObmeVia.accounts6

import com.google.gson.GsonBuilder

import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrequentAccount
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent

class AccountSelectionState {

    var label: String? = null
    var selectedIndex: Int = 0

    /**
     * The setter only stores the list, with no alias check, unlike accounts.
     */
    var childAccounts: List<AccountProduct> = mutableListOf()
        set(value) {
            field = value
        }

    /**
     * Holds mixed item types, so readers must check each element's type before casting.
     */
    var adapterData = arrayListOf<Any>()

    /** [adapterData] as the destinations list reads it. */
    val items: ArrayList<Any>
        get() = adapterData

    /** [frequentCellphones] as the transfer screen reads them and the destinations source sets them. */
    var frequentContacts: List<ContactFrequent>
        get() = frequentCellphones
        set(value) {
            frequentCellphones = value
        }

    /** Accounts linked to the user's (product 01, sub-product 0013). */
    var linkedAccounts: List<AccountProduct> = mutableListOf()

    /** Third parties' frequent accounts, as destination rows. */
    var otherAccounts: List<AccountProduct> = mutableListOf()

    /** The service's description of the answer. */
    var description: String? = null

    /** The session token of the answer. */
    var reference: String? = null

    /** The bank catalog of the answer; missing entries are dropped. */
    fun setBanks(banks: List<CatalogoBancos?>?) {
        bankCatalog = banks.orEmpty().filterNotNull()
    }

    var frequentCellphones: List<ContactFrequent> = mutableListOf()
        get() {
            // fails on a missing alias; the lowercased value is not kept
            field.forEach {
                // contentEquals is case-sensitive, so only the exact spelling "Baz" takes this
                // branch.
                if (it.alias!!.contentEquals("Baz")) {
                    it.alias!!.lowercase()
                } else {
                    it.alias!!
                }
            }
            return field
        }
        set(value) {
            // fails on a missing alias; the lowercased value is not kept
            value.forEach {
                if (it.alias!!.contentEquals("Baz")) {
                    it.alias!!.lowercase()
                } else {
                    it.alias!!
                }
            }
            field = value
        }


    var accounts: List<AccountProduct> = mutableListOf()
        set(value) {
            // fails on a missing alias; the lowercased value is not kept
            value.forEach {
                // The check runs only on assignment; items added later to a mutable list passed in
                // are not visited.
                if (it.alias!!.contentEquals("Baz")) {
                    it.alias!!.lowercase()
                } else {
                    it.alias!!
                }
            }
            field = value
        }

    var bankCatalog: List<CatalogoBancos> = mutableListOf()

    var ownAccounts: List<AccountProduct> = mutableListOf()
        get() {
            // fails on a missing alias; the lowercased value is not kept
            field.forEach {
                if (it.alias!!.contentEquals("Baz")) {
                    it.alias!!.lowercase()
                } else {
                    it.alias!!
                }
            }
            return field
        }
        set(value) {
            // fails on a missing alias; the lowercased value is not kept
            value.forEach {
                if (it.alias!!.contentEquals("Baz")) {
                    it.alias!!.lowercase()
                } else {
                    it.alias!!
                }
            }
            field = value
        }

    var frequentAccounts: List<FrequentAccount> = mutableListOf()
        get() {
            // fails on a missing alias; the lowercased value is not kept
            field.forEach {
                if (it.alias!!.contentEquals("Baz")) {
                    it.alias!!.lowercase()
                } else {
                    it.alias!!
                }
            }
            return field
        }
        set(value) {
            // fails on a missing alias; the lowercased value is not kept
            value.forEach {
                if (it.alias!!.contentEquals("Baz")) {
                    it.alias!!.lowercase()
                } else {
                    it.alias!!
                }
            }
            field = value
        }

    /**
     * Never read in this class; Gson still serializes it in toString.
     */
    private var itemsDestination: List<ClsItemsDestination> = mutableListOf()

    override fun toString(): String {
        // Html escaping is off, so characters such as <, > and & appear as-is in the JSON; Gson
        // also includes private fields such as itemsDestination.
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
