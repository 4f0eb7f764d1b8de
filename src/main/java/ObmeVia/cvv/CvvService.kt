package ObmeVia.cvv

import ObmeVia.consultcvv.ConsultCvvRequest
import ObmeVia.consultcvv.ConsultCvvResponse
import rx.Observable

/**
 * Contract for the CVV lookup.
 */
interface CvvService {
    
    /**
     * The result arrives asynchronously as an rx.Observable stream.
     */
    fun consultCvv(consultCVVRequest: ConsultCvvRequest): Observable<ConsultCvvResponse>
}
