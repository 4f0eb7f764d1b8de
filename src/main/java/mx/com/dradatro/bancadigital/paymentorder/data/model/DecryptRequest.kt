package mx.com.dradatro.bancadigital.paymentorder.data.model

import ObmeVia.t6.c
import java.io.Serializable

/**
 * Pairs an issuer and a reference. Both default to empty strings, never null.
 */
class DecryptRequest : Serializable {
    @c("referencia")
    val referencia: String = ""
    @c("emisor")
    val emisor: String = ""
}
