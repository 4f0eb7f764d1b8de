/*
 * Request body naming the service id of a recharge to delete, compared, hashed and printed by that
 * one id.
 */
package ObmeVia.recharge

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeleteRechargeRequest(@Expose @SerializedName("idServicio") private var idServicio: String? = null) : BaseRequest<DeleteRechargeRequest>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteRechargeRequest) return false
    
        if (idServicio != other.idServicio) return false
    
        return true
    }
    
    /**
     * With no id given, idServicio is null and hashes to 0.
     */
    override fun hashCode(): Int {
        return idServicio.hashCode()
    }
    
    override fun toString(): String {
        return "DeleteRechargeRequest(idServicio=$idServicio)"
    }
}
