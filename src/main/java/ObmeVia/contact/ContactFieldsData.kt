package ObmeVia.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The contact data a store customer edits (mobile number and e-mail), sent inside ClientRequest.
 * The JSON names are the ones the store's login response gives the same data ("numeroCelular",
 * "correo"). The number can be passed as [phone] or [phoneNumber]; the repository encrypts both
 * fields in place before the request goes out.
 */
class ContactFieldsData(
    phone: String? = null,
    phoneNumber: String? = null,
    email: String? = null
) {
    @SerializedName("numeroCelular")
    @Expose
    var cellPhone: String? = phone ?: phoneNumber

    @SerializedName("correo")
    @Expose
    var email: String? = email

    override fun toString(): String = "ContactFieldsData(numeroCelular=$cellPhone, correo=$email)"
}
