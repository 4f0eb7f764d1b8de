package ObmeVia.advisor4

import ObmeVia.t6.c

/**
 * Every field is optional and defaults to null.
 */
data class GetCategoriesRequest constructor(
    @c("tokenCode") var tokenCode: String? = null,
    @c("aplicacion") var application: String? = null,
    @c("cliente") var cliente: String? = null,
    @c("telefono") var telefono: String? = null,
    @c("numeroAsesor") var numeroAsesor: String? = null,
    @c("email") var email: String? = null,
    @c("alias") var alias: String? = null,
    @c("timeStamp") var timeStamp: String? = null
) {
    /**
     * The output includes tokenCode, phone and email, so any log of it carries them.
     */
    override fun toString(): String {
        return "GetCategoriesRequest(tokenCode=$tokenCode, application=$application, cliente=$cliente, " +
                "telefono=$telefono, numeroAsesor=$numeroAsesor, email=$email, alias=$alias, timeStamp=$timeStamp)"
    }
}
