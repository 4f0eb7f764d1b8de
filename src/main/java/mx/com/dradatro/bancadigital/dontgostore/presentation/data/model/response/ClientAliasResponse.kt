/*
 * Holds a server reply that Gson parses into an alias, an icu value, the client's data as
 * ClienteOcr and a list of invalid field names, on top of the fields from BaseResponse.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class ClientAliasResponse : BaseResponse() {
    @SerializedName("alias")
    var alias: String? = ""
        /**
         * The setter is private, so outside code can only read the value; Gson writes the backing
         * field by reflection.
         */
        private set

    @Expose
    @SerializedName("icu")
    var icu: String? = ""
        private set

    @Expose
    @SerializedName("cliente")
    var client: ClienteOcr? = null
        private set

    @Expose
    @SerializedName("camposInvalidos")
    var invalidFields: ArrayList<String>? = null
        /**
         * Stays null unless the reply carries camposInvalidos.
         */
        private set
}
