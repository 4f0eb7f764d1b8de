/*
 * Declares the dynamic CVV lookup as an Rx Observable endpoint, with a nested builder that turns
 * the shared base configuration into a working service instance.
 */
package ObmeVia.cvv2

import ObmeVia.consultcvv.ConsultCvvRequest
import ObmeVia.consultcvv.ConsultCvvResponse
import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.session.SessionDataRepository
import rx.Observable

interface CvvService {
    @POST("api/bdm/debitoDigital/consultarCVVDinamico")
    fun fetchDynamicCvv(@Body request: ConsultCvvRequest): Observable<ConsultCvvResponse>

    /**
     * The repository may be null here and is handed straight to the base builder.
     */
    class CvvServiceBuilder(sessionDataRepository: SessionDataRepository?) :
        BaseApiBuilder<CvvService>(sessionDataRepository) {
        // Builds the object held in the inherited mBuilder and asks it to create this interface.
        override fun build(): CvvService {
            return mBuilder.build().create(CvvService::class.java)
        }
    }
}
