package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseRequest

/**
 * All four fields default to empty strings, so none is null when no value is assigned.
 */
class ElectionRequest : BaseRequest<ElectionRequest>() {
    @a_2
    @c("folioConsulta")
    var consultationFolio: String = ""
    @a_2
    @c("eleccionPath")
    var electionPath: String = ""
    @a_2
    @c("timeStamp")
    var timeStamp: String = ""
    @a_2
    @c("infoHashActivation")
    var infoHash: String = ""
}
