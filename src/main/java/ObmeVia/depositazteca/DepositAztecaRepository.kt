/*
 * Implements DepositAztecaService by forwarding each call to a DepositAztecaApi and passing its
 * Observable through a mapper object. The three mappers in this package return their input
 * unchanged, so callers receive the API's response objects as they are, and errors reach
 * subscribers without being caught or changed.
 */
package ObmeVia.depositazteca

import ObmeVia.deposit2.DepositAztecaApi
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateResponse
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ExecuteResponse
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ReferenceRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ResponseGetReferencia
import rx.Observable

class DepositAztecaRepository(sessionDataRepository: SessionDataRepository) : DepositAztecaService {

    /**
     * Created once per repository from the session repository, so all three calls share this one
     * API instance.
     */
    private val service: DepositAztecaApi = DepositAztecaApi.Builder(sessionDataRepository).build()

    override fun validate(request: DepositValidateRequest): Observable<DepositValidateResponse> {
        return service.validate(request).map(ValidateResponseMapper)
    }

    override fun getReferencia(request: ReferenceRequest): Observable<ResponseGetReferencia> {
        // getReferencia is served by the API's consult call, not by a method of the same name.
        return service.consult(request).map(GetReferenciaResponseMapper)
    }

    override fun execute(request: DepositRequest): Observable<ExecuteResponse> {
        return service.execute(request).map(ExecuteResponseMapper)
    }
}
