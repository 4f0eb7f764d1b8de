/*
 * Contract for envelope operations returning RxJava 1 Observables: a frequency catalog query, an
 * update operation answered with a BaseResponse, and an envelope summary query. Both queries take
 * the same QueryEnvelopeRequest type.
 */
package ObmeVia.envelope

import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.envelopes.data.FrequencyCatalogResponse
import mx.com.dradatro.bancadigital.envelopes.data.OperationEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeResponse

import rx.Observable

interface EnvelopeRepository {

    fun queryEnvelopes(envelopeRequest: QueryEnvelopeRequest): Observable<FrequencyCatalogResponse>

    fun updateEnvelope(operationEnvelopeRequest: OperationEnvelopeRequest): Observable<BaseResponse>

    fun queryEnvelopeSummary(query: QueryEnvelopeRequest): Observable<QueryEnvelopeResponse>
}
