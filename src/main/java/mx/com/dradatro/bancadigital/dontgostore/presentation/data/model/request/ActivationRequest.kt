package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseRequest

/**
 * The type argument is ElectionRequest, not this class. Fields default to empty strings.
 */
class ActivationRequest : BaseRequest<ElectionRequest>() {
    @a_2
    @c("folioConsulta")
    var consultationFolio: String = ""
    @a_2
    @c("eleccionPath")
    var electionPath: String = ""
    @c("correo")
    var email: String = ""
    @a_2
    @c("infoHashActivation")
    var infoHash: String = ""
    @a_2
    @c("timeStamp")
    var timeStamp: String = ""
}
