/*
 * Declares the Retrofit endpoints for envelope queries, envelope operations and the frequency
 * catalog, each posting a request body and returning an RxJava Observable. The nested Builder
 * creates the client from the Retrofit builder that BaseApiBuilder prepares with the session
 * repository.
 */
package ObmeVia.envelopes4

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.envelopes.data.FrequencyCatalogResponse
import mx.com.dradatro.bancadigital.envelopes.data.OperationEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeResponse
import rx.Observable

interface EnvelopeService {

    @POST("api/bdm/sobres/consulta/v1")
    fun queryEnvelopes(@Body request: QueryEnvelopeRequest): Observable<QueryEnvelopeResponse>


    @POST("api/bdm/sobres/operacion/v1")
    fun performOperation(@Body request: OperationEnvelopeRequest): Observable<BaseResponse>


    /**
     * The frequency catalog takes the same request type as the envelope query.
     */
    @POST("api/bdm/sobres/catalogo/frecuencia/v1")
    fun fetchFrequencyCatalog(@Body request: QueryEnvelopeRequest): Observable<FrequencyCatalogResponse>


    class Builder(private val sessionDataRepository: SessionDataRepository): BaseApiBuilder<EnvelopeService>(sessionDataRepository) {
        // mBuilder is inherited from BaseApiBuilder, so any setup that the base class applies
        // carries over to every call.
        override fun build(): EnvelopeService {
            return mBuilder.run {
                build().create(EnvelopeService::class.java)
            }
        }
    }


}
