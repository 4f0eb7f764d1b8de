package mx.com.dradatro.bancadigital.recievecontacts.data.model

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseResponse

/**
 * Response whose telefonosError list starts empty, so it is never null when no errors are sent.
 */
class PhoneErrorsModel : BaseResponse() {
    @a_2
    @c("telefonosError")
    private var telefonosError: List<String> = mutableListOf()

}
