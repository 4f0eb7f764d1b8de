package ObmeVia.account3

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

class TransferStatusResponse : BaseResponse(){

    @SerializedName("edoPetRegistroOmision")
    @SerializationFlags
    private val registrationStatus = 0

    @SerializationFlags
    @SerializedName("edoPetValidacionCuenta")
    val validationStatus = 0

    @SerializedName("codiAztecaDefecto")
    @SerializationFlags
    private val defaultCodiAzteca = false

    @SerializedName("claveRastreo")
    @SerializationFlags
    val trackingKey = ""
}
