package ObmeVia.face.request

import ObmeVia.model6.BaseRequest
import ObmeVia.t6.a_2
import ObmeVia.t6.c

class FaceVerificationRequest : BaseRequest<FaceVerificationRequest>() {

    @a_2
    @c("userAgent")
    var userAgent: String = ""

    @a_2
    @c("deviceLicenseKey")
    var deviceLicenseKey: String = ""

    @a_2
    @c("fotografia")
    var photo: String = ""

    @a_2
    @c("facemap")
    var faceMap: String = ""

    @a_2
    @c("fotografia2")
    var photo2: String = ""
}
