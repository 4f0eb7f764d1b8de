/*
 * Gson request body that adds a nullable ServiceRegistration under the key "frecuente" to the
 * BaseRequest fields.
 */
package ObmeVia.frequent2

import ObmeVia.advisor2.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FrequentRequest : BaseRequest<BaseRequest<*>>() {

    @SerializedName("frecuente")
    @Expose
    var frequent: ServiceRegistration? = null


}
