/*
 * A request body that extends BaseRequest typed on itself and carries only a timeStamp string
 * under the key timeStamp.
 */
package mx.com.dradatro.bancadigital.migration.data.model.datauser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class TimeStamp : BaseRequest<TimeStamp>() {

    @Expose
    @SerializedName("timeStamp")
    private var timeStamp: String? = null

}
