/*
 * Holds a license text and a session token that Gson reads from the reply, next to the fields from
 * BaseResponse; both start as empty strings when their keys are absent.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class LicenseSessionResponse : BaseResponse() {

    @Expose
    @SerializedName("licenseText")
    var licenseText: String? = ""
        private set

    @Expose
    @SerializedName("sessionToken")
    var sessionToken: String? = ""
        private set
}
