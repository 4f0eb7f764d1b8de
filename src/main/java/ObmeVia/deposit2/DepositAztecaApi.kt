/*
 * Declares a Retrofit service with three POST calls for deposits by reference: validate, consult
 * and execute. Each sends its request model as the body and emits the parsed reply through an
 * RxJava 1 Observable. The paths are relative, so they resolve against the base URL of the
 * Retrofit builder that the nested Builder uses.
 */
package ObmeVia.deposit2

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateResponse
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ExecuteResponse
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ReferenceRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ResponseGetReferencia
import rx.Observable

interface DepositAztecaApi {
    @POST("depositoazteca/referencias/validar")
    fun validate(@Body request: DepositValidateRequest): Observable<DepositValidateResponse>

    @POST("depositoazteca/referencias/consultar")
    fun consult(@Body request: ReferenceRequest): Observable<ResponseGetReferencia>

    @POST("depositoazteca/ejecuta/deposito")
    fun execute(@Body request: DepositRequest): Observable<ExecuteResponse>

    class Builder(sessionDataRepository: SessionDataRepository)
        : BaseApiBuilder<DepositAztecaApi>(sessionDataRepository) {
        // Creates the proxy from the inherited mBuilder, so the base URL and client come from
        // BaseApiBuilder.
        override fun build(): DepositAztecaApi {
            return mBuilder.build().create(DepositAztecaApi::class.java)
        }
    }
}
