package ObmeVia.consultphoto

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseRequest

/**
 * Both fields default to an empty string when the caller passes nothing.
 */
data class ConsultClientPhotoRequest(
    @c("flujo")
    @a_2
    var flujo: String = "",
    @c("timeStamp")
    @a_2
    var timeStamp: String = ""
) : BaseRequest<BaseRequest<*>>()
