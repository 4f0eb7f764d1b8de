/*
 * Declares a Retrofit interface with two POST endpoints, each returning an RxJava Observable: one
 * sends a PollChangeDeviceRequest, the other sends survey answers. The nested ApiServiceBuilder
 * produces an implementation from the Retrofit builder inherited from BaseApiBuilder, which is
 * constructed with the session data repository.
 */
package ObmeVia.survey

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.poll.PollAnswersRequest
import ObmeVia.poll.PollChangeDeviceRequest
import ObmeVia.poll.PollEmptyRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse

import rx.Observable

interface SurveyApiService {

    @POST(value = "api/bdm/updateDispBloqueo")
    fun updateDisplayBlock(@Body request: PollChangeDeviceRequest): Observable<BaseResponse>

    @POST(value = "marketing/encuesta/guardar/respuestas")
    fun saveSurveyAnswers(@Body request: PollAnswersRequest): Observable<PollEmptyRequest>


    class ApiServiceBuilder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<SurveyApiService>(sessionDataRepository) {

        // Each call creates a new Retrofit proxy from the inherited mBuilder, so it carries
        // whatever base URL and converters that builder configured.
        override fun build(): SurveyApiService {
            return mBuilder.build().create(SurveyApiService::class.java)
        }
    }
}
