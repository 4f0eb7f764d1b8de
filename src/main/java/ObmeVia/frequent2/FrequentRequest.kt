package ObmeVia.frequent2

import ObmeVia.base.BaseRequest
import ObmeVia.json.Expose
import ObmeVia.json.SerializedName

/**
 * Sent body wraps a single registration under the JSON key "frecuente".
 */
class FrequentRequest : BaseRequest<BaseRequest<*>>() {

    @SerializedName("frecuente")
    @Expose
    var frequent: ServiceRegistration? = null


}
