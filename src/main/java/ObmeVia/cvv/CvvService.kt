package ObmeVia.cvv

import ObmeVia.cvvmodel.ConsultCvvRequest
import ObmeVia.cvvmodel.ConsultCvvResponse
import rx.c

/**
 * Contract for the CVV lookup.
 */
interface CvvService {
    
    /**
     * The result arrives asynchronously as an rx.c stream.
     */
    fun consultCvv(consultCVVRequest: ConsultCvvRequest): c<ConsultCvvResponse>
}
