package mx.com.dradatro.bancadigital.savingsboxplus.data.model

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request that saves the prospect of a new savings box: the goal, its amounts and the share of
 * the salary. Amounts travel as text. The token code and application come from BaseRequest.
 */
class CreateRequest : BaseRequest<CreateRequest>() {

    @Expose
    @SerializedName("montoMeta")
    var goalAmount: String? = null

    @Expose
    @SerializedName("porcentajeSueldo")
    var salaryPercentage: String? = null

    @Expose
    @SerializedName("montoPeriodo")
    var periodAmount: String? = null

    @Expose
    @SerializedName("objetivoMeta")
    var objective: String? = null

    @Expose
    @SerializedName("nombreMeta")
    var goalName: String? = null

    @Expose
    @SerializedName("montoMensual")
    var monthlyAmount: String? = null

    @Expose
    @SerializedName("montoTotal")
    var totalAmount: String? = null

    fun withGoalAmount(goalAmount: String?): CreateRequest {
        this.goalAmount = goalAmount
        return this
    }

    fun withSalaryPercentage(salaryPercentage: String?): CreateRequest {
        this.salaryPercentage = salaryPercentage
        return this
    }

    fun withPeriodAmount(periodAmount: String?): CreateRequest {
        this.periodAmount = periodAmount
        return this
    }

    fun withObjective(objective: String?): CreateRequest {
        this.objective = objective
        return this
    }

    fun withGoalName(goalName: String?): CreateRequest {
        this.goalName = goalName
        return this
    }

    fun withMonthlyAmount(monthlyAmount: String?): CreateRequest {
        this.monthlyAmount = monthlyAmount
        return this
    }

    fun withTotalAmount(totalAmount: String?): CreateRequest {
        this.totalAmount = totalAmount
        return this
    }
}
