/*
 * Sends location-based lookups through a TransferRepository, stamping each outgoing request with
 * the user agent and the session token code. fetchNearby waits for a location from the combined
 * provider and writes its latitude and longitude into the caller's request as strings. It then
 * makes the city-list call. fetchLocationData sends an empty request that is stamped the same way.
 */
package ObmeVia.location2

import android.content.Context

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.issuers.ArcusResponse
import ObmeVia.issuers.IssuerList
import ObmeVia.issuers.PurchaseRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.repository11.TransferRepository
import ObmeVia.repository11.TransferRepositoryImpl

import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.SimpleLocation as Location
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.location.LocationProvider
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest

import rx.Observable

class LocationRepositoryImpl(context: Context) : LocationRepository {
    private val scheduler: SessionDataRepository = SessionDataRepositoryImpl()
    /**
     * The same session repository instance backs the remote repository and supplies the token code
     * read into every request.
     */
    private val remote: TransferRepository = TransferRepositoryImpl(scheduler)
    private val local: UserAgentProvider = DefaultUserAgentProvider()

    private val locationProvider: LocationProvider =
        CombinedLocationProvider(context, LocationCache())

    override fun fetchNearby(purchaseRequest: PurchaseRequest?): Observable<ArcusResponse> {
        // Each emitted location triggers a new remote call through flatMap, so one subscription
        // can yield several responses. A null purchaseRequest fails with a NullPointerException
        // once the first location arrives.
        return locationProvider.observeLocation().flatMap { location: Location ->
            remote.fetchCityList(
                (purchaseRequest!!.setLocation(arrayOf(location.latitude.toString(), location.longitude.toString()))
                    .withAplicacion(local.getUserAgent()) as PurchaseRequest).withTokenCode(scheduler.tokenCode) as PurchaseRequest
            )
        }
    }

    override fun fetchLocationData(): Observable<IssuerList> {
        return remote.simulateTransfer(
            EmptyTORequest()
                .withAplicacion(local.getUserAgent())
                .withTokenCode(scheduler.tokenCode) as EmptyTORequest
        )
    }
}
