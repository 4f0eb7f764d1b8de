/*
 * Gson-mapped pair of reference and issuer, both defaulting to empty strings, and
 * Java-serializable.
 */
package mx.com.dradatro.bancadigital.paymentorder.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DecryptRequest : Serializable {
    @SerializedName("referencia")
    val referencia: String = ""
    @SerializedName("emisor")
    val emisor: String = ""
}
