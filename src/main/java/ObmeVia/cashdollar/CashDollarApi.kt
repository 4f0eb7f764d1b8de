/*
 * Declares eight calls that each take a request and a Subscriber and return nothing, so every
 * result, error or completion reaches the caller only through that Subscriber's callbacks.
 * fetchProductDetail and fetchSummary share request and response types, as do fetchProductStatus
 * and fetchStatement, and fetchAdminData and fetchHistory, so the compiler cannot tell their
 * requests apart.
 */
package ObmeVia.cashdollar

import ObmeVia.account2.CancelRequest
import ObmeVia.account2.QrExchangeResponse
import ObmeVia.account2.QrRequest
import ObmeVia.account2.ReleaseAmountResponse
import ObmeVia.operations.ClientOperationData
import ObmeVia.operations.CustomerDataRequest
import ObmeVia.operations.QuoteDetails
import ObmeVia.exchange.PeriodConfigRequest
import ObmeVia.exchange.PeriodConfigResponse

import rx.Subscriber

interface CashDollarApi {
    fun fetchProductDetail(subscriber: Subscriber<QrExchangeResponse>, request: QrRequest)
    fun fetchProductStatus(subscriber: Subscriber<ClientOperationData>, request: CustomerDataRequest)
    fun fetchAdminData(subscriber: Subscriber<PeriodConfigResponse>, request: PeriodConfigRequest)
    fun executeOperation(subscriber: Subscriber<QuoteDetails>, request: ClientOperationData)
    fun fetchHistory(subscriber: Subscriber<PeriodConfigResponse>, request: PeriodConfigRequest)
    fun fetchBalance(subscriber: Subscriber<ReleaseAmountResponse>, request: CancelRequest)
    fun fetchSummary(subscriber: Subscriber<QrExchangeResponse>, request: QrRequest)
    fun fetchStatement(subscriber: Subscriber<ClientOperationData>, request: CustomerDataRequest)
}
