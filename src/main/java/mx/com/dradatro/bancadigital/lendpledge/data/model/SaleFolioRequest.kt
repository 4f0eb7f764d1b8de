/*
 * A request body carrying only a sale folio under the JSON key folioVenta; setFolioSale returns
 * the same instance for chaining.
 */
package mx.com.dradatro.bancadigital.lendpledge.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class SaleFolioRequest : BaseRequest<SaleFolioRequest>() {


    @SerializedName(value = "folioVenta")
    @Expose
    private var folioSale: String? = null
    fun setFolioSale(folioSale: String): SaleFolioRequest =
        apply { this.folioSale = folioSale }
}
