package ObmeVia.creditrequest

import ObmeVia.t6.c

/**
 * Holds three location fields: the keys "latitud", "longitud" and "longtud" are distinct, so each
 * one is sent separately and must not be merged.
 */
class AuthRequestData {

    @c("token")
    var token: String? = null

    @c("latitud")
    var latitude: String? = null

    @c("longitud")
    var longitudeSecondary: String? = null

    @c("longtud")
    var longitude: String? = null

    @c("firmaDigital")
    var digitalSignature: String? = null

    @c("correoMail")
    var email: String? = null

    @c("tokenCode")
    var tokenCode = ""

    @c("aplicacion")
    var application = ""
}
