package ObmeVia.activation2

import ObmeVia.json.SerializationFlag
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * phoneNumber defaults to empty rather than null, while timeStamp stays null until set.
 */
class PhoneNumberRequest : BaseRequest<PhoneNumberRequest>() {

    @SerializedName("timeStamp")
    @SerializationFlag
    var timeStamp: String? = null
    @SerializedName("numeroTelefono")
    @SerializationFlag
    var phoneNumber: String = ""
}
