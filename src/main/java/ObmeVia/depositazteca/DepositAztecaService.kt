/*
 * Declares the three Rx calls of the deposit flow: validate a deposit request, fetch a reference,
 * and execute the deposit, each returning an Observable of the server's response.
 * DepositAztecaRepository implements it on top of DepositAztecaApi.
 */
package ObmeVia.depositazteca

import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateResponse
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ExecuteResponse
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ReferenceRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ResponseGetReferencia
import rx.Observable

interface DepositAztecaService {

    fun validate(request: DepositValidateRequest): Observable<DepositValidateResponse>

    fun getReferencia(request: ReferenceRequest): Observable<ResponseGetReferencia>

    fun execute(request: DepositRequest): Observable<ExecuteResponse>
}
