package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseResponse

class ClientAliasResponse : BaseResponse() {
    /**
     * Alias defaults to an empty string rather than null, but the payload can still set it to
     * null.
     */
    @c("alias")
    var alias: String? = ""
        private set

    @a_2
    @c("icu")
    var icu: String? = ""
        private set

    @a_2
    @c("cliente")
    var client: ClienteOcr? = null
        private set

    @a_2
    @c("camposInvalidos")
    var invalidFields: ArrayList<String>? = null
        private set
}
