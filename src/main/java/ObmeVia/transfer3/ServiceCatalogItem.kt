package ObmeVia.transfer3

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Only description and shortName are readable here. The origin and category id are kept private.
 */
class ServiceCatalogItem {//elemento del catálogo de negocios
    @SerializationFlags
    @SerializedName("desc")
    val description: String? = null

    @SerializationFlags
    @SerializedName("shor")
    val shortName: String? = null

    /**
     * Read from "origen" and never exposed outside the class.
     */
    @SerializationFlags
    @SerializedName("origen")
    private val origin: String? = null

    //identificador del catálogo
    @SerializationFlags
    @SerializedName("idCat")
    private val categoryId: String? = null
}
