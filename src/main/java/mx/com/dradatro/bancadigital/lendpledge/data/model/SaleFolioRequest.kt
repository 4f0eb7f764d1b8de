package mx.com.dradatro.bancadigital.lendpledge.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Carries just the sale folio, sent as folioVenta.
 */
class SaleFolioRequest : BaseRequest<SaleFolioRequest>() {


    @SerializedName(value = "folioVenta")
    @SerializationFlags
    private var folioSale: String? = null
    fun setFolioSale(folioSale: String): SaleFolioRequest =
        apply { this.folioSale = folioSale }
}
