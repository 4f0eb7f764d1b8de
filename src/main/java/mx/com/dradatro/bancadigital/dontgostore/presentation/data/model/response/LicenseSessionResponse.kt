package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseResponse

class LicenseSessionResponse : BaseResponse() {

    /**
     * Both values default to empty, so callers should test for empty as well as null.
     */
    @a_2
    @c("licenseText")
    var licenseText: String? = ""
        private set

    @a_2
    @c("sessionToken")
    var sessionToken: String? = ""
        private set
}
