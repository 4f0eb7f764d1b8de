/*
 * Request body describing a savings goal: objective, name, target amount, salary percentage and
 * per-period amount, each under its own JSON key. The two strings start as null and the numbers
 * start at zero.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class SavingsGoalRequest : BaseRequest<SavingsGoalRequest>() {
    @Expose
    @SerializedName("objetivoMeta")
    private var objective: String? = null

    @Expose
    @SerializedName("nombreMeta")
    private var goalName: String? = null

    /**
     * Each numeric setter accepts null, which replaces the zero default for that field.
     */
    @Expose
    @SerializedName("montoMeta")
    private var goalAmount: Double? = 0.0

    @Expose
    @SerializedName("porcentajeSueldo")
    private var salaryPercentage:Int? = 0

    @Expose
    @SerializedName("montoPeriodo")
    private var periodAmount: Double? = 0.0

    fun setGoalAmount(goalAmount: Double?) {
        this.goalAmount = goalAmount
    }

    fun setPeriodAmount(periodAmount: Double?) {
        this.periodAmount = periodAmount
    }

    fun setGoalName(goalName: String?) {
        this.goalName = goalName
    }

    fun setObjective(objective: String?) {
        this.objective = objective
    }

    fun setSalaryPercentage(salaryPercentage: Int?) {
        this.salaryPercentage = salaryPercentage
    }
}
