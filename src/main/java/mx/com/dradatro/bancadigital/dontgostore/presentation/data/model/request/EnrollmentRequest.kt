package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseRequest

/**
 * Most fields are nullable and start as null. Only enrollmentFolio and timeStamp default to empty
 * strings.
 */
class EnrollmentRequest : BaseRequest<EnrollmentRequest>() {
    @a_2
    @c("folioConsulta")
    var consultationFolio: String? = null
    @a_2
    @c("ineAnverso")
    var ineFront: String? = null
    @a_2
    @c("ineReverso")
    var ineBack: String? = null
    @a_2
    @c("datosBasicos")
    var basicData: DatosBasicos? = null
    @a_2
    @c("correo")
    var email: String? = null
    @a_2
    @c("infoHashActivation")
    var infoHash: String? = null
    @a_2
    @c("folioAlta")
    var enrollmentFolio: String = ""
    @c("timeStamp")
    var timeStamp: String = ""
}
