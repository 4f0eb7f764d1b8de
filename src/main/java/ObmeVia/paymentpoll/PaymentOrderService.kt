/*
 * Contract with two RxJava 1 calls: sendOrder sends a device-change request that yields a
 * BaseResponse, and pollOrder sends poll answers that yield a PollEmptyRequest.
 */
package ObmeVia.paymentpoll

import ObmeVia.model6.BaseResponse
import ObmeVia.poll.PollAnswersRequest
import ObmeVia.poll.PollChangeDeviceRequest
import ObmeVia.poll.PollEmptyRequest

import rx.Observable

interface PaymentOrderService {
    fun sendOrder(changeDeviceRequest: PollChangeDeviceRequest): Observable<BaseResponse>
    fun pollOrder(pollRequest: PollAnswersRequest): Observable<PollEmptyRequest>

}
