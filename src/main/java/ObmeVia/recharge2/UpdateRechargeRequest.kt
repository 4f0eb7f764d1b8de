/*
 * Carries the fields of a recharge update as a Gson-serialized request that extends BaseRequest
 * with its own type. Every property is a nullable var, so the request can be built empty and
 * filled in step by step. The Expose annotations only take effect when the Gson instance excludes
 * fields without them.
 */
package ObmeVia.recharge2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

data class UpdateRechargeRequest(
    @SerializedName("id")
    @Expose
    var rechargeId: String? = null,
    @SerializedName("monto")
    @Expose
    var amount: Long? = null,
    @SerializedName("compania")
    @Expose
    var company: String? = null,
    @SerializedName("operadoraId")
    @Expose
    var operatorId: Long? = null,
    @SerializedName("frecuencia")
    @Expose
    var frequency: String? = null,
    @SerializedName("idFrecuencia")
    @Expose
    var frequencyId: Int? = null,
    @SerializedName("opcion")
    @Expose
    var option: String? = null,
    @SerializedName("valor")
    @Expose
    var value: Int? = null,
) : BaseRequest<UpdateRechargeRequest>()
