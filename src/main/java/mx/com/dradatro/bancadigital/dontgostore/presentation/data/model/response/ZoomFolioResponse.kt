/*
 * Holds a query folio, a flag for the zoom component and a list of invalid field names, parsed by
 * Gson on top of BaseResponse.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

 class ZoomFolioResponse : BaseResponse(){

    @Expose
    @SerializedName("folioConsulta")
    var folio3: String? = ""
        private set

    @Expose
    @SerializedName("componenteZoom")
    var zoomComponent: Boolean = false
        /**
         * A primitive Boolean, so a missing key leaves it false.
         */
        private set

    @Expose
    @SerializedName("camposInvalidos")
    var invalidFields: ArrayList<String>? = ArrayList()
        private set

}
