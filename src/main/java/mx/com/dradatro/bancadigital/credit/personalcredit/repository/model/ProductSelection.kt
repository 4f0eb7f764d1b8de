package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import ObmeVia.t6.c

/**
 * Product pick sent with token and application; both stay null until set.
 */
class ProductSelection {
        @c("tokenCode")
        var token: String? = null
        @c("aplicacion")
        var application: String? = null
        @c("idProducto")
        var productId: Int = 0
}
