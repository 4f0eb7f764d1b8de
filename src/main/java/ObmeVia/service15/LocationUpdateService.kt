/*
 * Sends a location update through SessionApi after stamping the request with the user agent and
 * the session token. The call runs on the IO scheduler and the result arrives on the Android main
 * thread.
 */
package ObmeVia.service15

import ObmeVia.location4.UpdateLocationRequest
import ObmeVia.location4.UpdateLocationResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import ObmeVia.service6.SessionApi
import ObmeVia.session.SessionDataRepositoryImpl
import io.reactivex.schedulers.Schedulers
import ObmeVia.config.DefaultUserAgentProvider
import io.reactivex.Observable

class LocationUpdateService {
    private val deviceInfo = DefaultUserAgentProvider()
    private val session = SessionDataRepositoryImpl()
    private val repository = SessionApi(session)

    fun updateLocation(data: UpdateLocationRequest?): Observable<UpdateLocationResponse> =
        repository.execute(data?.apply {
            aplicacion = deviceInfo.userAgent
            tokenCode = session.tokenCode
        })
    .subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
}
