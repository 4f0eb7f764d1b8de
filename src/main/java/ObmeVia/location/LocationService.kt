/*
 * Declares the Retrofit endpoint that posts a client's location update, and a builder that turns
 * the session-aware base builder into it. The builder adds the RxJava 2 call adapter, which the
 * Observable return type of updateLocation needs.
 */
package ObmeVia.location

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.location4.UpdateLocationRequest
import ObmeVia.location4.UpdateLocationResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import io.reactivex.Observable
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

interface LocationService {

    @POST("clients/update/location")
    fun updateLocation(@Body request: UpdateLocationRequest?): Observable<UpdateLocationResponse>

    class Builder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<LocationService>(sessionDataRepository) {

        override fun build(): LocationService {
            return mBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(LocationService::class.java)
        }
    }
}
