package ObmeVia.investment4

import ObmeVia.http.Body
import ObmeVia.http.Post
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import mx.com.dradatro.bancadigital.configuration.invesment.data.model.ChangeInstructionInvesmentData
import mx.com.dradatro.bancadigital.configuration.invesment.data.model.ChangeInstructionInvesmentRequest
import rx.c

/**
 * Retrofit-style service for investment settings; instances come only from the nested Builder so
 * the session-bound base configuration is applied.
 */
interface InvestmentApi {

    @Post("api/bdm/ahorro/inversiones/cambio/instruccion")
    fun changeInstruction(@Body request: ChangeInstructionInvesmentRequest): c<ChangeInstructionInvesmentData>

    class Builder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<InvestmentApi>(sessionDataRepository) {
        override fun build(): InvestmentApi {
            // The base builder's configuration is finalized here and the interface proxy is
            // generated from it.
            return mBuilder.build().create(InvestmentApi::class.java)
        }
    }
}
