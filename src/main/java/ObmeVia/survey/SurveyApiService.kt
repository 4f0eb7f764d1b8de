package ObmeVia.survey

import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.poll.PollAnswersRequest
import ObmeVia.poll.PollChangeDeviceRequest
import ObmeVia.poll.PollEmptyRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.api.BaseApiBuilder
import ObmeVia.api.BaseResponse

import rx.c

/**
 * Retrofit-style endpoints for survey answers and the device-block update; paths are relative to
 * the base URL set by the builder.
 */
interface SurveyApiService {

    @Post(value = "api/bdm/updateDispBloqueo")
    fun updateDisplayBlock(@Body request: PollChangeDeviceRequest): c<BaseResponse>

    @Post(value = "marketing/encuesta/guardar/respuestas")
    fun saveSurveyAnswers(@Body request: PollAnswersRequest): c<PollEmptyRequest>


    /**
     * Reuses the shared base builder, which receives the session repository, and only binds this
     * interface.
     */
    class ApiServiceBuilder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<SurveyApiService>(sessionDataRepository) {

        override fun build(): SurveyApiService {
            return mBuilder.build().create(SurveyApiService::class.java)
        }
    }
}
