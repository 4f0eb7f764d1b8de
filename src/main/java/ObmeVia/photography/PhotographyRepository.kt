/*
 * Contract for looking up photography data for a phone number.
 */
package ObmeVia.photography

import ObmeVia.activation2.PhoneNumberRequest
import ObmeVia.activation2.ValidationResponse
import rx.Observable

interface PhotographyRepository {

    fun consultPhotography(request: PhoneNumberRequest): Observable<ValidationResponse>


}
