package ObmeVia.zoomlicense

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseResponse

/**
 * Both fields default to an empty string, but a null can still be assigned.
 */
data class ZoomLicenseResponse(
        @c("licenseText")
        @a_2
        var licenceText: String? = "",
        @c("sessionToken")
        @a_2
        var sessionToken: String? = "") : BaseResponse()
