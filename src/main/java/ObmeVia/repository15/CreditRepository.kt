/*
 * Defines the credit lookups as RxJava 1 Observables, each taking one request object and emitting
 * one typed response; DefaultCreditRepository implements it by forwarding to CreditServiceFacade.
 */
package ObmeVia.repository15

import ObmeVia.postalcode.PostalCodeRequest
import ObmeVia.postalcode.PostalCodeResponse
import ObmeVia.model.ClientSummary
import ObmeVia.model.FolioRequest
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.TimeStampRequest
import ObmeVia.w40.AlertRequest
import ObmeVia.w40.AlertResponse
import mx.com.dradatro.bancadigital.consumercredit.data.Address2
import rx.Observable

interface CreditRepository {
    /**
     * Three methods take the same FolioRequest and return ClientSummary; only the facade call
     * behind each one differs.
     */
    fun fetchCreditDetail(request: FolioRequest): Observable<ClientSummary>
    fun fetchLoanOffer(request: PostalCodeRequest): Observable<PostalCodeResponse>
    fun fetchCreditStatus(request: FolioRequest): Observable<ClientSummary>
    fun fetchCreditHistory(request: FolioRequest): Observable<ClientSummary>
    fun fetchAccountBalance(request: AlertRequest): Observable<AlertResponse>
    fun fetchConsumerCredit(request: TimeStampRequest): Observable<Address2>
}
