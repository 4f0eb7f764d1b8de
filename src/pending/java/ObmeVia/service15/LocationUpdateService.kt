package ObmeVia.service15

import ObmeVia.location4.UpdateLocationRequest
import ObmeVia.location4.UpdateLocationResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import ObmeVia.repository.SessionApi
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.threads.SchedulerProvider
import ObmeVia.config.DefaultUserAgentProvider
import io.reactivex.Observable

class LocationUpdateService {
    private val deviceInfo = DefaultUserAgentProvider()
    private val session = SessionDataRepositoryImpl()
    private val repository = SessionApi(session)

    /**
     * Stamps the request with the device user agent and the session token before sending. A null
     * request is passed on unchanged.
     */
    fun updateLocation(data: UpdateLocationRequest?): Observable<UpdateLocationResponse> =
        repository.updateLocation (data?.apply {
            aplicacion = deviceInfo.userAgent
            tokenCode = session.tokenCode
        })
    .n(SchedulerProvider.background())
			.f(AndroidSchedulers.mainThread())
}
