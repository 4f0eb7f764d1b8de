/*
 * Retrofit API for the socioplus endpoints: opening an account, validating an opening, calculating
 * an amount and fetching relationship options. Each method POSTs its request object as the body
 * and returns an RxJava 1 Observable, so no request is sent until something subscribes. The nested
 * Builder gets its configuration from BaseApiBuilder, built from the session repository, and turns
 * this interface into a working implementation.
 */
package ObmeVia.socioplus4

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.socioplus.data.model.request.AmountTORequest
import mx.com.dradatro.bancadigital.socioplus.data.model.request.CreateInvestmentTORequest
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest
import mx.com.dradatro.bancadigital.socioplus.data.model.response.AmountTOResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.response.EditFrequentTOResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.response.OperationStatusResponse
import rx.Observable

interface SocioPlusService {

    @POST("api/bdm/socioplus/apertura/v1")
    fun openAccount(
        @Body request: CreateInvestmentTORequest
    ): Observable<BaseResponse>

    @POST("api/bdm/socioplus/valida/apertura/v1")
    fun validateOpening(
        @Body request: EmptyTORequest
    ): Observable<OperationStatusResponse>

    @POST("api/bdm/socioplus/calcula/importe/v1")
    fun calculateAmount(
        @Body request: AmountTORequest
    ): Observable<AmountTOResponse>

    @POST("api/bdm/socioplus/consulta/parentescos/v1")
    fun getRelationships(
        @Body request: EmptyTORequest
    ): Observable<EditFrequentTOResponse>

    class Builder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<SocioPlusService>(sessionDataRepository) {

        // Each build() call builds again from the inherited mBuilder and creates a new service
        // implementation from this interface.
        override fun build(): SocioPlusService {
            return mBuilder.build().create(SocioPlusService::class.java)
        }
    }
}
