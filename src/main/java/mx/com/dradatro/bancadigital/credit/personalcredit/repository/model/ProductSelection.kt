/*
 * Gson model naming the chosen product by id, sent with the token and application, which stay null
 * until assigned.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName

class ProductSelection {
        @SerializedName("tokenCode")
        var token: String? = null
        @SerializedName("aplicacion")
        var application: String? = null
        @SerializedName("idProducto")
        var productId: Int = 0
}
