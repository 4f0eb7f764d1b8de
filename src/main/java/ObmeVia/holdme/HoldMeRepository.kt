/*
 * Exposes three remote operations of a session-bound HoldMeService as RxJava 1 Observables:
 * catalog info, a summary for a weekday plans request, and saving a confirmation. Each method
 * forwards its request to the matching service call and maps the result through an identity
 * mapper, so subscribers receive the service's response object unchanged. All three methods share
 * one service instance, built at construction from the session repository.
 */
package ObmeVia.holdme

import rx.functions.Func1
import ObmeVia.holdme2.HoldMeService
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.CatInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.ConfirmationBuilder
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.HoldMeInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.PedidoBuilder
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.WeekdayPlansRequest
import rx.Observable

class HoldMeRepository(sessionDataRepository: SessionDataRepository) {

    /**
     * Created once per repository. The !! in each method throws NullPointerException if this
     * field, or the Observable returned by the service call, is null.
     */
    private var holdMeService: HoldMeService? = HoldMeService.Builder(sessionDataRepository).build()

    fun fetchCatInfo(requestCat: PedidoBuilder): Observable<CatInfoResponse> {
        return holdMeService!!
                .getCatInfo(requestCat)!!
                .map(CatInfoMapper)
    }

    fun fetchHoldMeInfo(requestPlans: WeekdayPlansRequest): Observable<HoldMeInfoResponse> {
        return holdMeService!!
                .getHoldMeSummary(requestPlans)!!
                .map(HoldMeInfoMapper)
    }

    /**
     * No status check happens here, so callers must inspect the emitted BaseResponse themselves.
     */
    fun saveHoldMe(requestHoldMe: ConfirmationBuilder): Observable<BaseResponse> {
        return holdMeService!!
                .saveHoldMe(requestHoldMe)!!
                .map(SaveHoldMeMapper)
    }

    // Identity mappings: each passes the service response through unchanged.
    private object CatInfoMapper : Func1<CatInfoResponse, CatInfoResponse> {
        override fun call(response: CatInfoResponse): CatInfoResponse {
            return response
        }
    }

    private object HoldMeInfoMapper : Func1<HoldMeInfoResponse, HoldMeInfoResponse> {
        override fun call(response: HoldMeInfoResponse): HoldMeInfoResponse {
            return response
        }
    }

    private object SaveHoldMeMapper : Func1<BaseResponse, BaseResponse> {
        override fun call(response: BaseResponse): BaseResponse {
            return response
        }
    }
}
