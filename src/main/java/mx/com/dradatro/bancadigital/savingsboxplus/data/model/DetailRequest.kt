package mx.com.dradatro.bancadigital.savingsboxplus.data.model

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request naming one savings box goal (its id, already encrypted by the caller). The token code and application come from BaseRequest.
 */
class DetailRequest : BaseRequest<DetailRequest>() {

    @Expose
    @SerializedName("idMeta")
    var goalId: String? = null

    fun withGoalId(goalId: String?): DetailRequest {
        this.goalId = goalId
        return this
    }
}
