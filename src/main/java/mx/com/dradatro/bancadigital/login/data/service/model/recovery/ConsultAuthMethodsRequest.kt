package mx.com.dradatro.bancadigital.login.data.service.model.recovery

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Gson request body that asks for a user's authentication methods by identifier ("identificador"),
 * identifier type ("tipo") and timestamp. Equality and hashing cover all three fields.
 */
class ConsultAuthMethodsRequest(

    /**
     * The user identifier.
     */
    @field:SerializedName("identificador")
    @field:Expose
    private val ide: String,

    /**
     * The identifier type.
     */
    @field:SerializedName("tipo")
    @field:Expose
    private val type: Int,

    /**
     * The request timestamp.
     */
    @field:SerializedName("timeStamp")
    @field:Expose
    private val timeStamp: String

) : BaseRequest<ConsultAuthMethodsRequest>() {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is ConsultAuthMethodsRequest
                && ide == other.ide
                && type == other.type
                && timeStamp == other.timeStamp)
    }

    override fun hashCode(): Int {
        // Example: ide "a", type 1 and timeStamp "b" give 31*(31*97+1)+98 = 31*3008+98 = 93346.
        return 31 * (31 * ide.hashCode() + type.hashCode()) + timeStamp.hashCode()
    }

    override fun toString(): String {
        return "ConsultAuthMethodsTORequest(ide=$ide, type=$type, timeStamp=$timeStamp)"
    }
}
