/*
 * Implements EnvelopeRepository by forwarding each call unchanged to the injected EnvelopeService
 * and returning its Observable, with no scheduling, caching or error handling added here.
 */
package ObmeVia.envelope

import ObmeVia.envelopes4.EnvelopeService
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.envelopes.data.FrequencyCatalogResponse
import mx.com.dradatro.bancadigital.envelopes.data.OperationEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeResponse

import rx.Observable

class EnvelopeRepositoryImpl(private val envelopeService: EnvelopeService) : EnvelopeRepository {

    override fun queryEnvelopes(request: QueryEnvelopeRequest): Observable<FrequencyCatalogResponse> {
        return envelopeService.fetchFrequencyCatalog(request)
    }

    override fun updateEnvelope(request: OperationEnvelopeRequest): Observable<BaseResponse> {
        return envelopeService.performOperation(request)
    }

    /**
     * The summary query maps to the service's queryEnvelopes, while this class's queryEnvelopes
     * maps to fetchFrequencyCatalog, so the names do not line up between the two layers.
     */
    override fun queryEnvelopeSummary(request: QueryEnvelopeRequest): Observable<QueryEnvelopeResponse> {
        return envelopeService.queryEnvelopes(request)
    }
}
