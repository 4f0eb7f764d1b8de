/*
 * Request model carrying a single folio string, sent under the JSON key numeroFolio.
 */
package ObmeVia.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class FolioRequest : BaseRequest<FolioRequest>() {

    @SerializedName("numeroFolio")
    var folio: String? = null

}
