package ObmeVia.holdme2

import ObmeVia.b90.a_2
import ObmeVia.b90.o
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.CatInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.ConfirmationBuilder
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.HoldMeInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.PedidoBuilder
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.WeekdayPlansRequest
import rx.c

interface HoldMeService {
    /**
     * The cat lookup uses a "cotizador" path, while the summary and save calls below use
     * "renovacion/aguantame".
     */
    @o("api/bdm/credito/cotizador/obtenerCatEspecifico")
    fun getCatInfo(@a_2 pedidoBuilder: PedidoBuilder): c<CatInfoResponse>

    @o("api/bdm/renovacion/aguantame/resumen")
    fun getHoldMeSummary(@a_2 weekdayPlansRequest: WeekdayPlansRequest): c<HoldMeInfoResponse>

    /**
     * Only success or failure comes back, as a BaseResponse, with no HoldMe-specific data.
     */
    @o("api/bdm/renovacion/aguantame/guardar")
    fun saveHoldMe(@a_2 confirmationBuilder: ConfirmationBuilder): c<BaseResponse>

    /**
     * Builds a new proxy on every call to build, so callers should reuse the returned service.
     */
    class Builder(sessionDataRepository: SessionDataRepository?): BaseApiBuilder<HoldMeService>(sessionDataRepository) {
        override fun build(): HoldMeService = mBuilder.e().b(HoldMeService::class.java)
    }
}
