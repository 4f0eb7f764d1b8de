package ObmeVia.cvvapi

import ObmeVia.consultcvv.ConsultCvvRequest
import ObmeVia.consultcvv.ConsultCvvResponse
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.session.SessionDataRepository
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * CVV lookup of the digital debit card, posted as a JSON body to the dynamic CVV endpoint
 * (the one ObmeVia.cvv2.CvvService names).
 */
interface ConsultCvvApi {
    @POST("api/bdm/debitoDigital/consultarCVVDinamico")
    fun consultCvv(@Body request: ConsultCvvRequest): Observable<ConsultCvvResponse>

    class ConsultCvvApiBuilder(sessionDataRepository: SessionDataRepository?) :
        BaseApiBuilder<ConsultCvvApi>(sessionDataRepository) {
        override fun build(): ConsultCvvApi = mBuilder.build().create(ConsultCvvApi::class.java)
    }
}
