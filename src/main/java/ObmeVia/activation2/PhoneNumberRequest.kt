/*
 * Extends BaseRequest, typed with itself, adding an optional timestamp and a phone number that
 * defaults to empty.
 */
package ObmeVia.activation2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PhoneNumberRequest : BaseRequest<PhoneNumberRequest>() {

    @SerializedName("timeStamp")
    @Expose
    var timeStamp: String? = null
    @SerializedName("numeroTelefono")
    @Expose
    var phoneNumber: String = ""
}
