/*
 * Holds an operation result that Gson fills from JSON: the code, description and folio can be read
 * outside, but their private setters leave writing to deserialization.
 */
package mx.com.dradatro.bancadigital.paypal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OperationStatus {

    @SerializedName("descripcion")
    @Expose
    var descripcion = ""
        private set

    @SerializedName("codigoOperacion")
    @Expose
    var codigoOperacion = ""
        private set

    @SerializedName("tokenCode")
    @Expose
    private var tokenCode = ""

    @SerializedName("folio")
    @Expose
    var folio = ""
        private set

}
