package ObmeVia.envelope

import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.envelopes.data.FrequencyCatalogResponse
import mx.com.dradatro.bancadigital.envelopes.data.OperationEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeResponse

import rx.c

/**
 * The summary query and the catalog query take the same request type but return different
 * responses.
 */
interface EnvelopeRepository {

    fun queryEnvelopes(envelopeRequest: QueryEnvelopeRequest): c<FrequencyCatalogResponse>

    fun updateEnvelope(operationEnvelopeRequest: OperationEnvelopeRequest): c<BaseResponse>

    fun queryEnvelopeSummary(query: QueryEnvelopeRequest): c<QueryEnvelopeResponse>
}
