package mx.com.dradatro.bancadigital.boveda.data.models

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Holds the folio when one is valid; null when the response has no "folio".
 */
class FolioStatus {
    @SerializedName("folio") @SerializationFlags private var folio: String? = null
    fun getFolio() = folio
}
