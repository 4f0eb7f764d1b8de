package ObmeVia.envelopes4

import ObmeVia.b90.a_2
import ObmeVia.b90.o
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.envelopes.data.FrequencyCatalogResponse
import mx.com.dradatro.bancadigital.envelopes.data.OperationEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeResponse
import rx.c

interface EnvelopeService {

    /**
     * Each call posts the request object as the body and emits the parsed response through the
     * returned stream.
     */
    @o("api/bdm/sobres/consulta/v1")
    fun queryEnvelopes(@a_2 request: QueryEnvelopeRequest): c<QueryEnvelopeResponse>


    @o("api/bdm/sobres/operacion/v1")
    fun performOperation(@a_2 request: OperationEnvelopeRequest): c<BaseResponse>


    /**
     * Takes the same request type as the envelope query.
     */
    @o("api/bdm/sobres/catalogo/frecuencia/v1")
    fun fetchFrequencyCatalog(@a_2 request: QueryEnvelopeRequest): c<FrequencyCatalogResponse>


    /**
     * Builds the service from the shared builder configured with the session repository.
     */
    class Builder(private val sessionDataRepository: SessionDataRepository): BaseApiBuilder<EnvelopeService>(sessionDataRepository) {
        override fun build(): EnvelopeService {
            return mBuilder.run {
                // Creates the service from the interface class; all three endpoints share one
                // configuration.
                e().b(EnvelopeService::class.java)
            }
        }
    }


}
