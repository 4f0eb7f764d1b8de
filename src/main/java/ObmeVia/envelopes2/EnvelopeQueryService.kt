/*
 * Declares the envelope operations as RxJava 1 Observables: a query yielding a frequency catalog,
 * an operation request yielding a base response, and a query yielding the envelope summary.
 */
package ObmeVia.envelopes2

import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.envelopes.data.FrequencyCatalogResponse
import mx.com.dradatro.bancadigital.envelopes.data.OperationEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeResponse
import rx.Observable

interface EnvelopeQueryService {
    fun fetchEnvelopeResult(request: QueryEnvelopeRequest): Observable<FrequencyCatalogResponse>
    fun fetchEnvelopeDetail(request: OperationEnvelopeRequest): Observable<BaseResponse>
    fun fetchEnvelopes(request: QueryEnvelopeRequest): Observable<QueryEnvelopeResponse>
}
