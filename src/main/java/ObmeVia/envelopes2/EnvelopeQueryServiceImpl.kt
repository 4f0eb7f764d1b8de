/*
 * Implements the envelope service by stamping each request with the current user agent and session
 * token, then handing it to the envelope repository. Every method mutates the caller's request
 * object in place before delegating, so the same request instance keeps these values afterwards.
 * No method subscribes: the repository's Observable is returned as is, and the caller decides when
 * the call runs.
 */
package ObmeVia.envelopes2

import ObmeVia.accounts2.AccountRepository
import ObmeVia.config.UserAgentProvider
import ObmeVia.envelope.EnvelopeRepository
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import rx.subscriptions.Subscriptions
import mx.com.dradatro.bancadigital.envelopes.data.FrequencyCatalogResponse
import mx.com.dradatro.bancadigital.envelopes.data.OperationEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeResponse
import rx.Observable

class EnvelopeQueryServiceImpl(
    private val envelopeRepository: EnvelopeRepository,
    private val sessionDataRepository: SessionDataRepository,
    private val applicationRepository: UserAgentProvider
) : EnvelopeQueryService {

    private val subscriptions = Subscriptions.empty()
    private val sessionDataSource: AccountRepository = AccountRepository(sessionDataRepository)

    override fun fetchEnvelopeResult(request: QueryEnvelopeRequest):
            Observable<FrequencyCatalogResponse>  {
        // The token is read when the method is called rather than at construction, so a request
        // built earlier still carries the token current at send time.
        request.run {
            aplicacion = applicationRepository.userAgent
            tokenCode = sessionDataRepository.getTokenCode()
            return envelopeRepository.queryEnvelopes(this)
        }
    }
    override fun fetchEnvelopeDetail(request: OperationEnvelopeRequest):
            Observable<BaseResponse>  {
        request.run {
            aplicacion = applicationRepository.userAgent
            tokenCode = sessionDataRepository.getTokenCode()
            return envelopeRepository.updateEnvelope(this)
        }
    }

    override fun fetchEnvelopes(request: QueryEnvelopeRequest):
            Observable<QueryEnvelopeResponse> {
        request.run {
            aplicacion = applicationRepository.userAgent
            tokenCode = sessionDataRepository.getTokenCode()
            return envelopeRepository.queryEnvelopeSummary(this)
        }
    }
}
