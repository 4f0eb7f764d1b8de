/*
 * Declares one operation: sending a PollChangeDeviceRequest and receiving a BaseResponse as an
 * RxJava 1 Observable.
 */
package ObmeVia.repository5

import ObmeVia.model6.BaseResponse
import ObmeVia.poll.PollChangeDeviceRequest
import rx.Observable

interface RequestRepository {

    fun send(request: PollChangeDeviceRequest): Observable<BaseResponse>

}
