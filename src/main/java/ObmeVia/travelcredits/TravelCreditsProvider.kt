package ObmeVia.travelcredits

import ObmeVia.creditpackage.CreditPackageRequest
import ObmeVia.dappcode.DappCodeResponse
import ObmeVia.datasource.DataSource
import ObmeVia.travelrequest.TravelsCreditsRequest
import ObmeVia.listadapter.NestedItemAdapter
import ObmeVia.packageselected.PackageSelectedResponse
import ObmeVia.status2.StatusModel
import ObmeVia.travelpackage.TravelPackagesResponse

import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.CatInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.PedidoBuilder

import rx.c

/**
 * Travel credit calls; each returns an rx c stream for the caller to subscribe to, and the request
 * type decides which backend call runs.
 */
interface TravelCreditsProvider {
    fun fetchCredits(request: TravelsCreditsRequest) : c<PackageSelectedResponse>
    fun fetchDetails(request: StatusModel) : c<TravelPackagesResponse>
    fun fetchSchedule(request: NestedItemAdapter) : c<DataSource>
    fun fetchPayments(request: CreditPackageRequest) : c<DappCodeResponse>
    fun fetchCatInfo(request: PedidoBuilder) : c<CatInfoResponse>
}
