/*
 * One transaction-reason catalog entry: an id and its description text, both nullable strings.
 */
package ObmeVia.transfer3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Es parte del cátalogo [CatalogsResponse].
 */
class TransactionReason {
    @Expose
    @SerializedName("descMtvTxn")
    val description: String? = null

    @Expose
    @SerializedName("idMtvTxn")
    val id: String? = null
}
