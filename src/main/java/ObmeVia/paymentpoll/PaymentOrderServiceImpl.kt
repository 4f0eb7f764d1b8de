/*
 * Implements PaymentOrderService on a SurveyApiService built once per instance from the given
 * session repository. sendOrder forwards to updateDisplayBlock, and pollOrder forwards to
 * saveSurveyAnswers, with the result mapped through PollResponseMapper.
 */
package ObmeVia.paymentpoll

import rx.functions.Func1
import ObmeVia.survey.SurveyApiService
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseResponse
import ObmeVia.poll.PollAnswersRequest
import ObmeVia.poll.PollChangeDeviceRequest
import ObmeVia.poll.PollEmptyRequest

import rx.Observable

class PaymentOrderServiceImpl(sessionDataRepository: SessionDataRepository) :
    PaymentOrderService {

    /**
     * Built eagerly when the instance is constructed, and no code in this class reassigns it, so
     * both calls use the same API client.
     */
    private var apiService: SurveyApiService? =
        SurveyApiService.ApiServiceBuilder(sessionDataRepository).build()

    override fun sendOrder(request: PollChangeDeviceRequest): Observable<BaseResponse> {
        return apiService!!.updateDisplayBlock(request)
    }

    override fun pollOrder(pollRequest: PollAnswersRequest): Observable<PollEmptyRequest> {
        return apiService!!.saveSurveyAnswers(pollRequest).map(PollResponseMapper())
    }

    // Passes the poll response through unchanged.
    private class PollResponseMapper : Func1<PollEmptyRequest, PollEmptyRequest> {
        override fun call(emptyResponse: PollEmptyRequest): PollEmptyRequest {
            return emptyResponse
        }

    }

}
