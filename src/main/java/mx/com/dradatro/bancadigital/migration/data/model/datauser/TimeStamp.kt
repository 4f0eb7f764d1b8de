package mx.com.dradatro.bancadigital.migration.data.model.datauser

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Request body that adds only the "timeStamp" key to whatever BaseRequest itself serializes.
 */
class TimeStamp : BaseRequest<BaseRequest<*>>() {

    @SerializationFlags
    @SerializedName("timeStamp")
    private var timeStamp: String? = null

}
