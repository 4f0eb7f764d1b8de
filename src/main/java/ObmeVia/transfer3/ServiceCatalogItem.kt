/*
 * One entry of the business catalog read by Gson. Description and short name are public, while
 * origin and the catalog id are private with no accessor.
 */
package ObmeVia.transfer3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServiceCatalogItem {//elemento del catálogo de negocios
    @Expose
    @SerializedName("desc")
    val description: String? = null

    @Expose
    @SerializedName("shor")
    val shortName: String? = null

    @Expose
    @SerializedName("origen")
    private val origin: String? = null

    //identificador del catálogo
    @Expose
    @SerializedName("idCat")
    private val categoryId: String? = null
}
