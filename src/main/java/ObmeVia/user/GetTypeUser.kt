package ObmeVia.user

import ObmeVia.products.ProductCodes

/**
 * The customer type sent with analytics events: the login's tipoCliente level code.
 */
object GetTypeUser {

    @JvmStatic
    fun typeClient(): String = ProductCodes.typeClient()
}
