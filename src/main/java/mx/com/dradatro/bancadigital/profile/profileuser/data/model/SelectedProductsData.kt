package mx.com.dradatro.bancadigital.profile.profileuser.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * All fields are private with no accessors here, and each one defaults to an empty string.
 */
class SelectedProductsData : BaseResponse() {

    @SerializedName("cuentaEje")
    @SerializationFlags
    private var selectedAccount: String = ""

    @SerializedName("tarjetaEje")
    @SerializationFlags
    private var selectedCard: String = ""

    @SerializedName("numeroCelular")
    @SerializationFlags
    private var phoneNumber: String = ""
}
