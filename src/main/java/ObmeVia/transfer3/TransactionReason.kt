package ObmeVia.transfer3

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Es parte del cátalogo [CatalogsResponse].
 */
class TransactionReason {
    /**
     * Text shown for the reason. id is the value sent as idMotivo.
     */
    @SerializationFlags
    @SerializedName("descMtvTxn")
    val description: String? = null

    @SerializationFlags
    @SerializedName("idMtvTxn")
    val id: String? = null
}
