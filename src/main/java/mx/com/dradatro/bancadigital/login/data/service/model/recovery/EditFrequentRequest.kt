package mx.com.dradatro.bancadigital.login.data.service.model.recovery

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Gson request body with account number, account type, NIP, names, both last names, birth date and
 * timestamp. RecoveryRepositoryImp sends it to card-based authentication. Equality and hashing
 * cover all eight fields in declaration order.
 */
class EditFrequentRequest(

    /**
     * The account number.
     */
    @field:SerializedName("numero")
    @field:Expose
    private val numberAccount: String,

    /**
     * The account type.
     */
    @field:SerializedName("tipo")
    @field:Expose
    private val type: Int,

    /**
     * The NIP.
     */
    @field:SerializedName("nip")
    @field:Expose
    private val nip: String,

    /**
     * The user names.
     */
    @field:SerializedName("nombres")
    @field:Expose
    private val names: String,

    /**
     * The user first last name.
     */
    @field:SerializedName("apellidoPaterno")
    @field:Expose
    private val lastName: String,

    /**
     * The user second last name.
     */
    @field:SerializedName("apellidoMaterno")
    @field:Expose
    private val secondLastName: String,

    /**
     * The user birth date.
     */
    @field:SerializedName("fechaNacimiento")
    @field:Expose
    private val birthDate: String,

    /**
     * The request timestamp.
     */
    @field:SerializedName("timeStamp")
    @field:Expose
    private val timeStamp: String

) : BaseRequest<EditFrequentRequest>() {
    override fun equals(other: Any?): Boolean {
        // Stops at the first field that differs; state from BaseRequest is not compared.
        return this === other || (other is EditFrequentRequest
                && numberAccount == other.numberAccount
                && type == other.type
                && nip == other.nip
                && names == other.names
                && lastName == other.lastName
                && secondLastName == other.secondLastName
                && birthDate == other.birthDate
                && timeStamp == other.timeStamp)
    }

    override fun hashCode(): Int {
        // Horner-style fold: starting with numberAccount and ending with timeStamp, each level
        // multiplies the running value by 31 and adds the next field's hash. Int overflow wraps,
        // as usual for hash codes. A new field needs one more 31* level here and one more clause
        // in equals, or equal objects could hash differently.
        return 31 * (
                31 * (31 * (31 * (31 * (31 * (31 * numberAccount.hashCode() +
                type.hashCode()) +
                nip.hashCode()) +
                names.hashCode()) +
                lastName.hashCode()) +
                secondLastName.hashCode()) +
                birthDate.hashCode()) +
                timeStamp.hashCode()
    }

    override fun toString(): String {
        // Lists every field in declaration order.
        return "EditFrequentTORequest(numberAccount=$numberAccount, type=$type, nip=$nip, names=$names, lastName=$lastName, secondLastName=$secondLastName, birthDate=$birthDate, timeStamp=$timeStamp)"
    }


}
