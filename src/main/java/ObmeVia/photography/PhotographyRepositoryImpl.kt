/*
 * Implements PhotographyRepository by handing each request straight to PhotographyService and
 * returning its Observable. The same service is also passed to the ResetRepository base class.
 */
package ObmeVia.photography

import ObmeVia.activation2.PhoneNumberRequest
import ObmeVia.activation2.ValidationResponse
import ObmeVia.photographyservice.PhotographyService
import ObmeVia.repository.ResetRepository
import rx.Observable

class PhotographyRepositoryImpl(private val service: PhotographyService) : ResetRepository(service), PhotographyRepository{

    override fun consultPhotography(request: PhoneNumberRequest): Observable<ValidationResponse> {
        return service.consultPhotography(request)
    }


}
