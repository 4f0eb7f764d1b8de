/*
 * Holds the bank catalogue read from the "catalogo" JSON field, and banks gives its non-null
 * entries.
 */
package ObmeVia.banks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class BanksResponse(

    @Expose
    @SerializedName(value = "catalogo")
    val catalog: MutableList<BankData?> = ArrayList<BankData?>()

) : BaseResponse() {

    /** The catalogue's banks, without empty entries. */
    val banks: List<BankData> get() = catalog.filterNotNull()

    /**
     * Only the catalogue is compared, and super is not consulted, so fields inherited from
     * BaseResponse never affect equality or the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BanksResponse) return false
        return catalog == other.catalog
    }

    override fun hashCode(): Int {
        return catalog.hashCode()
    }

    override fun toString(): String {
        return "CoDiBanksResponse(catalogo=$catalog)"
    }

}
