package mx.com.dradatro.bancadigital.savingsboxplus.data.model

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request that renames a savings box goal and changes its objective. The token code and application come from BaseRequest.
 */
class UpdateRequest : BaseRequest<UpdateRequest>() {

    @Expose
    @SerializedName("idMeta")
    var id: Int? = null

    @Expose
    @SerializedName("nombreMeta")
    var goalName: String? = null

    @Expose
    @SerializedName("objetivoMeta")
    var objective: String? = null

    fun withId(id: Int?): UpdateRequest {
        this.id = id
        return this
    }

    fun withGoalName(goalName: String?): UpdateRequest {
        this.goalName = goalName
        return this
    }

    fun withObjective(objective: String?): UpdateRequest {
        this.objective = objective
        return this
    }
}
