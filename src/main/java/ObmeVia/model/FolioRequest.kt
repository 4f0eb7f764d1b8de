package ObmeVia.model

import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

class FolioRequest : BaseRequest<FolioRequest>() {

    @SerializedName("numeroFolio")
    var folio: String? = null

}
