/*
 * Declares three remesa lookups, each returning an io.reactivex Observable: two take session
 * requests, and the third takes a RemesaClienteRequest and yields a RemesaFormResponse.
 */
package ObmeVia.remesa

import io.reactivex.Observable
import mx.com.dradatro.bancadigital.common.base.BaseSessionAsynchronousRequest
import mx.com.dradatro.bancadigital.common.base.BaseSessionSynchronousRequest
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaClienteRequest
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaFormResponse
import mx.com.dradatro.bancadigital.remesascobro.data.entity.FolioInfo
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesasRegexResponse

interface RemesaCobroRepository {
    /**
     * Needs the asynchronous session request type, so a synchronous request like the one
     * getRemesaCobro takes will not compile here.
     */
    fun getRemesaEntity(request: BaseSessionAsynchronousRequest): Observable<RemesasRegexResponse>
    fun getRemesaCobro(request: BaseSessionSynchronousRequest): Observable<FolioInfo>
    fun getRemesaCharges(request: RemesaClienteRequest): Observable<RemesaFormResponse>
}
