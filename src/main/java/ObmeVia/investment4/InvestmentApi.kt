/*
 * Declares a Retrofit endpoint that posts a change of investment instruction and returns the reply
 * as an RxJava Observable. The nested Builder takes the session repository into BaseApiBuilder and
 * creates the implementation from its configured mBuilder.
 */
package ObmeVia.investment4

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import mx.com.dradatro.bancadigital.configuration.invesment.data.model.ChangeInstructionInvesmentData
import mx.com.dradatro.bancadigital.configuration.invesment.data.model.ChangeInstructionInvesmentRequest
import rx.Observable

interface InvestmentApi {

    @POST("api/bdm/ahorro/inversiones/cambio/instruccion")
    fun changeInstruction(@Body request: ChangeInstructionInvesmentRequest): Observable<ChangeInstructionInvesmentData>

    class Builder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<InvestmentApi>(sessionDataRepository) {
        // Each call to build builds a Retrofit instance from mBuilder and creates a new proxy from
        // it.
        override fun build(): InvestmentApi {
            return mBuilder.build().create(InvestmentApi::class.java)
        }
    }
}
