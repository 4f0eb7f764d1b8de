/*
 * Request body with three Gson-serialized string fields, typed as BaseRequest of itself so
 * inherited builder-style calls can return this concrete type.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class WeekdayPlansRequest : BaseRequest<WeekdayPlansRequest>() {
    @Expose
    @SerializedName("idPlans")
    private var idPlans: String? = null

    @Expose
    @SerializedName("diaSemana")
    private var diaSemana: String ?= null

    @Expose
    @SerializedName("icuCliente")
    private var icuCliente: String? = null

    /**
     * Stores the day-of-week value sent as "diaSemana" and returns this so the call can be
     * chained.
     */
    fun setDiaSemana(diaSemana: String) : WeekdayPlansRequest {
        this.diaSemana = diaSemana
        return this
    }
}
