package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseRequest

/**
 * Only diaSemana has a setter; idPlans and icuCliente are private with no setter here, so they
 * stay null unless set elsewhere in the class hierarchy or by reflection.
 */
class WeekdayPlansRequest : BaseRequest<WeekdayPlansRequest>() {
    @a_2
    @c("idPlans")
    private var idPlans: String? = null

    @a_2
    @c("diaSemana")
    private var diaSemana: String ?= null

    @a_2
    @c("icuCliente")
    private var icuCliente: String? = null

    /**
     * Returns this so the call can be chained with the builder style of BaseRequest.
     */
    fun setDiaSemana(diaSemana: String) : WeekdayPlansRequest {
        this.diaSemana = diaSemana
        return this
    }
}
