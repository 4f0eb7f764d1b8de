/*
 * Gson response model, extending BaseResponse, that holds the string list read from the JSON key
 * telefonosError.
 */
package mx.com.dradatro.bancadigital.recievecontacts.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class PhoneErrorsModel : BaseResponse() {
    @Expose
    @SerializedName("telefonosError")
    private var telefonosError: List<String> = mutableListOf()

}
