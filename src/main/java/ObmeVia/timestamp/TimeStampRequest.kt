package ObmeVia.timestamp

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * The timestamp is private with no accessor, so it stays null unless set outside this class.
 */
class TimeStampRequest : BaseRequest<BaseRequest<*>>() {
		@SerializedName("timeStamp")
		@SerializationFlags
		private var timeStamp: String? = null
}
