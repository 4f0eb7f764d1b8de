/*
 * Mutable Gson model whose nullable fields map one-to-one onto Spanish JSON keys. It is built with
 * the no-argument constructor and filled field by field.
 */
package ObmeVia.frequent2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServiceRegistration() {

    @SerializedName("alias")
    @Expose
    var alias: String? = null

    @SerializedName("aviso")
    @Expose
    var notice: Boolean? = null

    @SerializedName("idEmisor")
    @Expose
    var issuerId: String? = null

    @SerializedName("emisor")
    @Expose
    var issuer: String? = null

    @SerializedName("referencia")
    @Expose
    var reference: String? = null

    /**
     * The signature is held as plain text. This class neither computes it nor checks it.
     */
    @SerializedName("firmaDigital")
    @Expose
    var digitalSignature: String? = null

    @SerializedName("isRegFrec")
    @Expose
    var registeredFrequent: Boolean? = null

}
