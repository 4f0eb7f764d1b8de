package ObmeVia.repository15

import ObmeVia.ai.PostalCodeRequest
import ObmeVia.ai.PostalCodeResponse
import ObmeVia.bi.ClientSummary
import ObmeVia.bi.FolioRequest
import ObmeVia.ci.TimeStampRequest
import ObmeVia.w40.AlertRequest
import ObmeVia.w40.AlertResponse
import mx.com.dradatro.bancadigital.consumercredit.data.Address2
import rx.c

/**
 * Each method returns a c of its response type. Detail, status and history all take a FolioRequest
 * and return ClientSummary, so only the method name tells them apart.
 */
interface CreditRepository {
    fun fetchCreditDetail(request: FolioRequest): c<ClientSummary>
    fun fetchLoanOffer(request: PostalCodeRequest): c<PostalCodeResponse>
    fun fetchCreditStatus(request: FolioRequest): c<ClientSummary>
    fun fetchCreditHistory(request: FolioRequest): c<ClientSummary>
    fun fetchAccountBalance(request: AlertRequest): c<AlertResponse>
    fun fetchConsumerCredit(request: TimeStampRequest): c<Address2>
}
