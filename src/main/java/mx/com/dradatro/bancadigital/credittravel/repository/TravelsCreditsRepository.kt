/*
 * Declares five request calls for the travel credit flow. Each takes a nullable request body and
 * returns an rx Observable of the matching response.
 */
package mx.com.dradatro.bancadigital.credittravel.repository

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

interface TravelsCreditsRepository {
    /**
     * Returns an rx.Observable stream; nothing is sent until the caller subscribes, per the usual Rx
     * contract.
     */
    fun getTravelsCreditOptions(data: NestedItemAdapter?): Observable<DataSource>
    /**
     * Like the call above, each of these returns a lazy Observable that the caller must subscribe
     * to.
     */
    fun getTravelDetails(body: StatusModel?): Observable<TravelPackagesResponse>
    fun getCreditOffers(body: TravelsCreditsRequest?): Observable<PackageSelectedResponse>
    fun getCatInfo(body: PedidoBuilder?): Observable<CatInfoResponse>
    fun getCreditTravelInformation(body: CreditPackageRequest?): Observable<DappCodeResponse>
}
