package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * idDeseo is a nullable Int here, but the request classes hold it as a String. Converting between
 * the two is left to the caller.
 */
class DreamIdentifier {
    @a_2
    @c("idDeseo")
    private var idDeseo: Int? = null
}
