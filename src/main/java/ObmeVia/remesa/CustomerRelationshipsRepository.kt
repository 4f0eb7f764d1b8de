/*
 * Declares one call that takes a synchronous session request and emits a
 * CustomerRelationshipsResponse through an io.reactivex Observable.
 */
package ObmeVia.remesa

import io.reactivex.Observable
import mx.com.dradatro.bancadigital.common.base.BaseSessionSynchronousRequest
import mx.com.dradatro.bancadigital.remesascobro.data.entity.CustomerRelationshipsResponse

interface CustomerRelationshipsRepository {
    fun getCustomerRelationships(request: BaseSessionSynchronousRequest): Observable<CustomerRelationshipsResponse>
}
