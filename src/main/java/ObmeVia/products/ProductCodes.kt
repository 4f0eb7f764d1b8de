package ObmeVia.products

import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl

/**
 * The customer's level code ("N2", "N4", ...) as the current login reports it in tipoCliente.
 * With no login, or an empty code, the basic level "N2" is returned.
 */
object ProductCodes {

    private const val DEFAULT_LEVEL = "N2"

    @JvmStatic
    fun getCustomerType(): String {
        val level = runCatching { LogInGatewayImpl().currentLogIn?.tipoCliente }.getOrNull()
        return if (level.isNullOrEmpty()) DEFAULT_LEVEL else level
    }

    @JvmStatic fun getClientLevel(): String = getCustomerType()
    @JvmStatic fun getClientType(): String = getCustomerType()
    @JvmStatic fun getUserLevel(): String = getCustomerType()
    @JvmStatic fun getCurrentCode(): String = getCustomerType()
    @JvmStatic fun getProductCode(): String = getCustomerType()
    @JvmStatic fun typeClient(): String = getCustomerType()
    @JvmStatic fun clientType(): String = getCustomerType()
    @JvmStatic fun current(): String = getCustomerType()

    /**
     * Account products (AccountAllowed.product) of the bank's own restricted accounts that a
     * transfer treats as the same bank's account: (product code, role).
     */
    @JvmStatic val primaryProduct: Pair<String, String> = Pair("89", "primary")
    @JvmStatic val secondaryProduct: Pair<String, String> = Pair("84", "secondary")
}
