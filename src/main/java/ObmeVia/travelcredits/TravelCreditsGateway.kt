/*
 * Implements TravelCreditsProvider by passing each request straight to one
 * TravelsCreditsRepositoryImpl and returning its rx Observable unchanged. Each gateway builds its
 * own repository from a DefaultUserAgentProvider and a SessionDataRepositoryImpl, so gateway
 * instances share no repository. The provider and repository names differ: fetchCredits calls
 * getCreditOffers, fetchDetails calls getTravelDetails, fetchSchedule calls
 * getTravelsCreditOptions, fetchPayments calls getCreditTravelInformation and fetchCatInfo calls
 * getCatInfo.
 */
package ObmeVia.travelcredits

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.creditpackage.CreditPackageRequest
import ObmeVia.dappcode.DappCodeResponse
import ObmeVia.datasource.DataSource
import ObmeVia.travelcredits.TravelsCreditsRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.listadapter.NestedItemAdapter
import ObmeVia.packageselected.PackageSelectedResponse
import ObmeVia.status2.StatusModel
import ObmeVia.travelpackage.TravelPackagesResponse

import mx.com.dradatro.bancadigital.credittravel.repository.TravelsCreditsRepository
import mx.com.dradatro.bancadigital.credittravel.repository.TravelsCreditsRepositoryImpl
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.CatInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.PedidoBuilder

import rx.Observable

class TravelCreditsGateway : TravelCreditsProvider {
    private val travelsRepository: UserAgentProvider = DefaultUserAgentProvider()
    private val travelMapper: SessionDataRepository = SessionDataRepositoryImpl()
    /**
     * Must stay below the two fields it is built from, because initializers run in declaration
     * order and an earlier reference would not compile.
     */
    private val creditApi: TravelsCreditsRepository = TravelsCreditsRepositoryImpl(travelsRepository,travelMapper)

    /**
     * No mapping, scheduling or error handling is added here; the subscriber chooses all of them.
     */
    override fun fetchCredits(request: TravelsCreditsRequest): Observable<PackageSelectedResponse> {
        return creditApi.getCreditOffers(request)
    }

    override fun fetchDetails(request: StatusModel): Observable<TravelPackagesResponse> {
        return creditApi.getTravelDetails(request)
    }

    override fun fetchSchedule(request: NestedItemAdapter): Observable<DataSource> {
        return creditApi.getTravelsCreditOptions(request)
    }

    override fun fetchPayments(request: CreditPackageRequest): Observable<DappCodeResponse> {
        return creditApi.getCreditTravelInformation(request)
    }
    override fun fetchCatInfo(request: PedidoBuilder): Observable<CatInfoResponse> {
        return creditApi.getCatInfo(request)
    }
}
