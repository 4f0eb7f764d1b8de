/*
 * Identity Func1 that DepositAztecaRepository.validate applies with map; a null response passes on
 * as null instead of failing.
 */
package ObmeVia.depositazteca

import rx.functions.Func1
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateResponse

// Emits the response as received.
internal object ValidateResponseMapper : Func1<DepositValidateResponse, DepositValidateResponse> {
    override fun call(response: DepositValidateResponse?): DepositValidateResponse? {
        return response
    }
}
