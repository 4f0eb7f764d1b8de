/*
 * Forwards CVV lookups to ConsultCvvApi, which is built once from the session repository when this
 * object is constructed.
 */
package ObmeVia.cvv

import ObmeVia.cvvapi.ConsultCvvApi
import ObmeVia.consultcvv.ConsultCvvRequest
import ObmeVia.consultcvv.ConsultCvvResponse
import ObmeVia.session.SessionDataRepository
import rx.Observable

class CvvServiceImpl(sessionDataRepository: SessionDataRepository): CvvService {

    private var consultCvvService: ConsultCvvApi? = ConsultCvvApi.ConsultCvvApiBuilder(sessionDataRepository).build()

    override fun consultCvv(consultCVVRequest: ConsultCvvRequest): Observable<ConsultCvvResponse> {
        // The map hands back each response unchanged, so callers receive exactly what the API
        // emits.
        return consultCvvService!!.consultCvv(consultCVVRequest).map { response ->
            response
        }
    }
 
}
