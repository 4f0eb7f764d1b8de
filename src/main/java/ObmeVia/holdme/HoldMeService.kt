package ObmeVia.holdme

import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.CatInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.ConfirmationBuilder
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.HoldMeInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.PedidoBuilder
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.WeekdayPlansRequest
import ObmeVia.model6.BaseResponse
import rx.Observable
import ObmeVia.holdme2.HoldMeService as HoldMeApiService

/**
 * The hold-me ("aguántame") service calls, through one API client built from the session
 * repository: the offer summary, the CAT of an order and saving the chosen plan.
 */
class HoldMeService(sessionDataRepository: SessionDataRepository) {

    private val api: HoldMeApiService = HoldMeApiService.Builder(sessionDataRepository).build()

    fun fetchHoldMeInfo(request: WeekdayPlansRequest): Observable<HoldMeInfoResponse> = api.getHoldMeSummary(request)

    fun fetchCatInfo(request: PedidoBuilder): Observable<CatInfoResponse> = api.getCatInfo(request)

    fun saveHoldMe(request: ConfirmationBuilder): Observable<BaseResponse> = api.saveHoldMe(request)
}
