/*
 * Contract for travel-credit calls: five fetch operations, each taking one request object and
 * returning an rx Observable of its response. TravelCreditsGateway implements it by delegating to
 * a repository, and callers depend on this interface.
 */
package ObmeVia.travelcredits

import ObmeVia.creditpackage.CreditPackageRequest
import ObmeVia.dappcode.DappCodeResponse
import ObmeVia.datasource.DataSource
import ObmeVia.travelcredits.TravelsCreditsRequest
import ObmeVia.listadapter.NestedItemAdapter
import ObmeVia.packageselected.PackageSelectedResponse
import ObmeVia.status2.StatusModel
import ObmeVia.travelpackage.TravelPackagesResponse

import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.CatInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.PedidoBuilder

import rx.Observable

interface TravelCreditsProvider {
    /**
     * The interface fixes no scheduler or error handling; each caller chooses them when
     * subscribing.
     */
    fun fetchCredits(request: TravelsCreditsRequest) : Observable<PackageSelectedResponse>
    fun fetchDetails(request: StatusModel) : Observable<TravelPackagesResponse>
    fun fetchSchedule(request: NestedItemAdapter) : Observable<DataSource>
    fun fetchPayments(request: CreditPackageRequest) : Observable<DappCodeResponse>
    fun fetchCatInfo(request: PedidoBuilder) : Observable<CatInfoResponse>
}
