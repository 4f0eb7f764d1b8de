/*
 * Models the reply of an identity scan: Gson fills the client's data from cliente, an Address2
 * from domicilio and the invalid field names from camposInvalidos, next to the fields from
 * BaseResponse.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Address2

class IdentityScanResponse : BaseResponse() {

    @Expose
    @SerializedName("cliente")
    var client: ClienteOcr? = null
        private set

    @Expose
    @SerializedName("domicilio")
    private var address: Address2? = null

    @Expose
    @SerializedName("camposInvalidos")
    var invalidFields: ArrayList<String>? = null
        /**
         * Stays null when the reply has no camposInvalidos key.
         */
        private set

}
