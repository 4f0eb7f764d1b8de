/*
 * Holds a phone number, a new account number and a digital signature as Gson-serialized request
 * fields under the JSON names in SerializedName. Each field starts as an empty string.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class AccountChangeRequest : BaseRequest<AccountChangeRequest>() {
    @SerializedName("numeroCelular")
    @Expose
    var phoneNumber: String = ""

    @SerializedName("numeroCuentaNuevo")
    @Expose
    var newAccountNumber: String = ""

    @SerializedName("firmaDigital")
    @Expose
    var digitalSignature: String = ""

}
