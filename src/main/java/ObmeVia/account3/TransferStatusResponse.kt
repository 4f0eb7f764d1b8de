/*
 * A response that Gson fills by reflection, even into these read-only vals. A key missing from the
 * JSON keeps the declared default. Only validationStatus and trackingKey are public.
 */
package ObmeVia.account3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class TransferStatusResponse : BaseResponse(){

    @SerializedName("edoPetRegistroOmision")
    @Expose
    private val registrationStatus = 0

    @Expose
    @SerializedName("edoPetValidacionCuenta")
    val validationStatus = 0

    @SerializedName("codiAztecaDefecto")
    @Expose
    private val defaultCodiAzteca = false

    @SerializedName("claveRastreo")
    @Expose
    val trackingKey = ""
}
