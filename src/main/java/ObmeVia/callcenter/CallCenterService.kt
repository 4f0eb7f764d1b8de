/*
 * Retrofit interface for the call center schedule endpoint. It posts a ConcreteBuilder body and
 * emits a BaseResponse through an RxJava Observable.
 */
package ObmeVia.callcenter

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.builder.ConcreteBuilder
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse

import rx.Observable

interface CallCenterService {

    @POST("api/bdm/videobanking/callCenter/horario")
    fun fetchSchedule(@Body body: ConcreteBuilder): Observable<BaseResponse>

    class CallCenterServiceBuilder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<CallCenterService>(sessionDataRepository) {
        // Creates the Retrofit proxy from the builder held in mBuilder.
        override fun build(): CallCenterService = mBuilder.build().create(CallCenterService::class.java)
    }
}
