/*
 * Request body that carries a postal code under the key "codigoPostal"; setPostalCode returns the
 * same request so calls can be chained.
 */
package ObmeVia.postalcode

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PostalCodeRequest:BaseRequest<BaseRequest<PostalCodeRequest>>() {

    @SerializedName("codigoPostal")
    @field:Expose
    private var postalCode: String? = null

    fun setPostalCode(value: String): PostalCodeRequest {
        this.postalCode = value
        return this
    }
}
