package ObmeVia.repository15

import ObmeVia.ai.PostalCodeRequest
import ObmeVia.ai.PostalCodeResponse
import ObmeVia.bi.ClientSummary
import ObmeVia.bi.FolioRequest
import ObmeVia.ci.TimeStampRequest
import ObmeVia.l40.SessionDataRepository
import ObmeVia.w40.AlertRequest
import ObmeVia.w40.AlertResponse
import ObmeVia.xh.CreditServiceFacade
import mx.com.dradatro.bancadigital.consumercredit.data.Address2
import rx.c

class DefaultCreditRepository(dataRepository: SessionDataRepository) : CreditRepository {
    /**
     * Built once, when the repository is constructed, from the given session repository. Every
     * method below passes its request to this facade unchanged and adds no mapping, caching or
     * retry.
     */
    private val service: CreditServiceFacade =
        CreditServiceFacade.CreditServiceFacadeBuilder(dataRepository).build()

    override fun fetchCreditDetail(request: FolioRequest): c<ClientSummary> =
        service.getCreditDetail(request)

    override fun fetchLoanOffer(request: PostalCodeRequest): c<PostalCodeResponse> =
        service.getLoanOffer(request)

    override fun fetchCreditStatus(request: FolioRequest): c<ClientSummary> =
        service.getCreditStatus(request)

    override fun fetchCreditHistory(request: FolioRequest): c<ClientSummary> =
        service.getCreditHistory(request)

    override fun fetchAccountBalance(request: AlertRequest): c<AlertResponse> =
        service.getAccountBalance(request)

    override fun fetchConsumerCredit(request: TimeStampRequest): c<Address2> =
        service.getConsumerCredit(request)
}
