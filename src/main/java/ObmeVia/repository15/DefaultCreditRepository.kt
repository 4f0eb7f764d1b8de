/*
 * Implements CreditRepository by handing each call one-to-one to a CreditServiceFacade built from
 * the session data repository when the repository is constructed. No mapping, caching or error
 * handling happens here: each Observable reaches the caller exactly as the facade returns it, with
 * whatever scheduling and errors it carries.
 */
package ObmeVia.repository15

import ObmeVia.postalcode.PostalCodeRequest
import ObmeVia.postalcode.PostalCodeResponse
import ObmeVia.model.ClientSummary
import ObmeVia.model.FolioRequest
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.TimeStampRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.w40.AlertRequest
import ObmeVia.w40.AlertResponse
import ObmeVia.xh.CreditServiceFacade
import mx.com.dradatro.bancadigital.consumercredit.data.Address2
import rx.Observable

class DefaultCreditRepository(dataRepository: SessionDataRepository) : CreditRepository {
    /**
     * Built once per repository instance and shared by all six methods; DefaultScoreRepository
     * builds its own separate facade.
     */
    private val service: CreditServiceFacade =
        CreditServiceFacade.CreditServiceFacadeBuilder(dataRepository).build()

    /**
     * Repository methods (fetch…) and facade methods (get…) pair one-to-one, so a new endpoint
     * needs a matching pair on both sides.
     */
    override fun fetchCreditDetail(request: FolioRequest): Observable<ClientSummary> =
        service.getCreditDetail(request)

    override fun fetchLoanOffer(request: PostalCodeRequest): Observable<PostalCodeResponse> =
        service.getLoanOffer(request)

    override fun fetchCreditStatus(request: FolioRequest): Observable<ClientSummary> =
        service.getCreditStatus(request)

    override fun fetchCreditHistory(request: FolioRequest): Observable<ClientSummary> =
        service.getCreditHistory(request)

    override fun fetchAccountBalance(request: AlertRequest): Observable<AlertResponse> =
        service.getAccountBalance(request)

    override fun fetchConsumerCredit(request: TimeStampRequest): Observable<Address2> =
        service.getConsumerCredit(request)
}
