package ObmeVia.deposit2

import ObmeVia.b90.a_2
import ObmeVia.b90.o
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.sessiondata.SessionDataRepository
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateResponse
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ExecuteResponse
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ReferenceRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ResponseGetReferencia
import rx.c

/**
 * Each call posts its request as the body to a relative path under the base address held by the
 * shared builder.
 */
interface DepositAztecaApi {
    /**
     * Checks a deposit reference before anything is consulted or executed.
     */
    @o("depositoazteca/referencias/validar")
    fun validate(@a_2 request: DepositValidateRequest): c<DepositValidateResponse>

    @o("depositoazteca/referencias/consultar")
    fun consult(@a_2 request: ReferenceRequest): c<ResponseGetReferencia>

    /**
     * Executes the deposit; the request body is the only input, so all deposit details must
     * already be set on it.
     */
    @o("depositoazteca/ejecuta/deposito")
    fun execute(@a_2 request: DepositRequest): c<ExecuteResponse>

    /**
     * Reuses the session-aware setup from BaseApiBuilder, so each built client carries the current
     * session's configuration.
     */
    class Builder(sessionDataRepository: SessionDataRepository)
        : BaseApiBuilder<DepositAztecaApi>(sessionDataRepository) {
        // Builds a new client on every call; callers should keep the instance instead of
        // rebuilding per request.
        override fun build(): DepositAztecaApi {
            return mBuilder.e().b(DepositAztecaApi::class.java)
        }
    }
}
