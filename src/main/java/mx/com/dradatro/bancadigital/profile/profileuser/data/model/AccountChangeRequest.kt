package mx.com.dradatro.bancadigital.profile.profileuser.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * The keys in SerializedName are the wire names, so a rename on the Kotlin side leaves the JSON
 * unchanged.
 */
class AccountChangeRequest : BaseRequest<AccountChangeRequest>() {
    @SerializedName("numeroCelular")
    @SerializationFlags
    var phoneNumber: String = ""

    @SerializedName("numeroCuentaNuevo")
    @SerializationFlags
    var newAccountNumber: String = ""

    @SerializedName("firmaDigital")
    @SerializationFlags
    var digitalSignature: String = ""

}
