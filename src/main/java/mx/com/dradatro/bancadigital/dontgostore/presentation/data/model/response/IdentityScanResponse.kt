package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Address2

/**
 * Address is private with no accessor here, so only the client and invalid field list are readable
 * from outside.
 */
class IdentityScanResponse : BaseResponse() {

    @a_2
    @c("cliente")
    var client: ClienteOcr? = null
        private set

    @a_2
    @c("domicilio")
    private var address: Address2? = null

    @a_2
    @c("camposInvalidos")
    var invalidFields: ArrayList<String>? = null
        private set

}
