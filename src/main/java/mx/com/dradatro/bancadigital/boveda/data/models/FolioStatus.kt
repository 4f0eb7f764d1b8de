/*
 * Wraps a single folio string that Gson reads from the field folio.
 */
package mx.com.dradatro.bancadigital.boveda.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FolioStatus {
    @SerializedName("folio") @Expose private var folio: String? = null
    fun getFolio() = folio
}
