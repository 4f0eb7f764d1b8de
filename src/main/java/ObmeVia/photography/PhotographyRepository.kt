package ObmeVia.photography

import ObmeVia.photographymodel.PhoneNumberRequest
import ObmeVia.photographymodel.ValidationResponse
import rx.Observable

interface PhotographyRepository {

    /**
     * Returns a cold Observable from the service layer; nothing is requested until a subscriber
     * attaches.
     */
    fun consultPhotography(request: PhoneNumberRequest): Observable<ValidationResponse>


}
