package ObmeVia.service6

import ObmeVia.session.SessionDataRepository
import ObmeVia.location.LocationService
import ObmeVia.locationmodel.UpdateLocationRequest
import ObmeVia.locationmodel.UpdateLocationResponse
import io.reactivex.k

/**
 * The service is built once per instance from the session repository and reused for every execute
 * call.
 */
class SessionApi(sessionDataRepository: SessionDataRepository) {

    private var service: LocationService =
        LocationService.Builder(sessionDataRepository).build()

    /**
     * Returns the call without subscribing; nothing is sent until the caller subscribes.
     */
    fun execute(body: UpdateLocationRequest?): k<UpdateLocationResponse> {
        return service.updateLocation(body)
    }
}
