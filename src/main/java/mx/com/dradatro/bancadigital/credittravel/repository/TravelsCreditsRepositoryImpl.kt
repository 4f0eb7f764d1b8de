/*
 * Sends the travel credit requests through a DivertourApi client. Each method first writes the
 * current session token and user agent into the caller's request body, then returns the client's
 * Observable for the matching endpoint. A null body skips the stamping and is passed on as null.
 */
package mx.com.dradatro.bancadigital.credittravel.repository

import ObmeVia.config.UserAgentProvider
import ObmeVia.creditpackage.CreditPackageRequest
import ObmeVia.dappcode.DappCodeResponse
import ObmeVia.datasource.DataSource
import ObmeVia.divertour.DivertourApi
import ObmeVia.travelcredits.TravelsCreditsRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.listadapter.NestedItemAdapter
import ObmeVia.packageselected.PackageSelectedResponse
import ObmeVia.status2.StatusModel
import ObmeVia.travelpackage.TravelPackagesResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.CatInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.PedidoBuilder
import rx.Observable

class TravelsCreditsRepositoryImpl(
    private val applicationRepository: UserAgentProvider,
    private val sessionDataRepository: SessionDataRepository
) :
    TravelsCreditsRepository {

    /**
     * Built from the session repository on the first request and reused by every later one.
     */
    private val apiServices by lazy {
        DivertourApi.Builder(sessionDataRepository).build()
    }

    override fun getTravelsCreditOptions(data: NestedItemAdapter?): Observable<DataSource> {
        // The token is read again on every call, so a renewed session token reaches the next
        // request. The caller's object is modified in place.
        data?.tokenCode = sessionDataRepository.getToken()
        data?.aplicacion = applicationRepository.userAgent
        // Options come from the client's refreshSession call; the other four methods map
        // one-to-one onto fetch calls.
        return apiServices.refreshSession(data)
    }

    override fun getTravelDetails(body: StatusModel?): Observable<TravelPackagesResponse> {
        body?.tokenCode = sessionDataRepository.getToken()
        body?.aplicacion = applicationRepository.userAgent
        return apiServices.fetchTripOffers(body)
    }

    override fun getCreditOffers(body: TravelsCreditsRequest?): Observable<PackageSelectedResponse> {
        body?.tokenCode = sessionDataRepository.getToken()
        body?.aplicacion = applicationRepository.userAgent
        return apiServices.fetchPackageCredit(body)
    }

    override fun getCatInfo(body: PedidoBuilder?): Observable<CatInfoResponse> {
        body?.tokenCode = sessionDataRepository.getToken()
        body?.aplicacion = applicationRepository.userAgent
        return apiServices.fetchCatInfo(body)
    }

    override fun getCreditTravelInformation(body: CreditPackageRequest?): Observable<DappCodeResponse> {
        body?.tokenCode = sessionDataRepository.getToken()
        body?.aplicacion = applicationRepository.userAgent
        return apiServices.fetchDappCode(body)
    }

}
