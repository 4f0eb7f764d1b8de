/*
 * Mutable request body whose properties Gson writes under the annotated JSON keys; only
 * application is renamed, to aplicacion.
 */
package ObmeVia.advisor4

import com.google.gson.annotations.SerializedName

/**
 * All eight properties are nullable and default to null, so callers may set any subset.
 */
data class GetCategoriesRequest constructor(
    @SerializedName("tokenCode") var tokenCode: String? = null,
    @SerializedName("aplicacion") var application: String? = null,
    @SerializedName("cliente") var cliente: String? = null,
    @SerializedName("telefono") var telefono: String? = null,
    @SerializedName("numeroAsesor") var numeroAsesor: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("alias") var alias: String? = null,
    @SerializedName("timeStamp") var timeStamp: String? = null
) {
    /**
     * Lists every property in declared order.
     */
    override fun toString(): String {
        return "GetCategoriesRequest(tokenCode=$tokenCode, application=$application, cliente=$cliente, " +
                "telefono=$telefono, numeroAsesor=$numeroAsesor, email=$email, alias=$alias, timeStamp=$timeStamp)"
    }
}
