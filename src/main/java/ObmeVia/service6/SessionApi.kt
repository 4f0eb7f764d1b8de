/*
 * Sends location updates through a LocationService built once from the session data; execute hands
 * the request, possibly null, straight to it and returns its RxJava 2 Observable.
 */
package ObmeVia.service6

import ObmeVia.session.SessionDataRepository
import ObmeVia.location.LocationService
import ObmeVia.location4.UpdateLocationRequest
import ObmeVia.location4.UpdateLocationResponse
import io.reactivex.Observable

class SessionApi(sessionDataRepository: SessionDataRepository) {

    private var service: LocationService =
        LocationService.Builder(sessionDataRepository).build()

    fun execute(body: UpdateLocationRequest?): Observable<UpdateLocationResponse> {
        return service.updateLocation(body)
    }
}
