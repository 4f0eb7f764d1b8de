/*
 * Request body that sends system as "sistema" and icuClient as "icuCliente"; equality and hash are
 * built from these two values alone.
 */
package ObmeVia.banks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

import com.google.gson.GsonBuilder

open class SystemRequest(

    @Expose
    @SerializedName(value = "sistema")
    private val system: String = "",

    @Expose
    @SerializedName(value = "icuCliente")
    private val icuClient: String = ""

) : BaseRequest<SystemRequest>() {

    /**
     * Gson is built with HTML escaping off, so characters such as < or = print as they are instead
     * of as Unicode escapes.
     */
    override fun toString(): String {
        val toStringBuilder = GsonBuilder().disableHtmlEscaping().create()
        return toStringBuilder.toJson(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemRequest) return false
        return system == other.system && icuClient == other.icuClient
    }

    /**
     * Combines both fields with the usual 31 multiplier so requests that are equal under equals
     * share a hash.
     */
    override fun hashCode(): Int {
        var result = system.hashCode()
        result = 31 * result + icuClient.hashCode()
        return result
    }

}
