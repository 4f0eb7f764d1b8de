/*
 * Identity Func1 that DepositAztecaRepository.execute applies with map; a null response passes on
 * as null instead of failing.
 */
package ObmeVia.depositazteca

import rx.functions.Func1
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ExecuteResponse

// Emits the response as received.
internal object ExecuteResponseMapper : Func1<ExecuteResponse, ExecuteResponse> {
    override fun call(response: ExecuteResponse?): ExecuteResponse? {
        return response
    }
}
