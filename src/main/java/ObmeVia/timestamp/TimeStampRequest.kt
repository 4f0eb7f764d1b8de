/*
 * A request body with one optional timeStamp field, which Gson writes under the same JSON name.
 */
package ObmeVia.timestamp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class TimeStampRequest : BaseRequest<BaseRequest<*>>() {
		@SerializedName("timeStamp")
		@Expose
		private var timeStamp: String? = null
}
