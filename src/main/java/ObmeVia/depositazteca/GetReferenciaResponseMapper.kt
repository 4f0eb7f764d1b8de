/*
 * Identity Func1 that DepositAztecaRepository.getReferencia applies with map; a null response
 * passes on as null instead of failing.
 */
package ObmeVia.depositazteca

import rx.functions.Func1
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ResponseGetReferencia

// Emits the response as received.
internal object GetReferenciaResponseMapper : Func1<ResponseGetReferencia, ResponseGetReferencia> {
    override fun call(referencia: ResponseGetReferencia?): ResponseGetReferencia? {
        return referencia
    }
}
