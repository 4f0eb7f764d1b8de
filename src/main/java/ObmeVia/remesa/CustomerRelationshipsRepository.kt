package ObmeVia.remesa

import io.reactivex.k
import mx.com.dradatro.bancadigital.common.base.BaseSessionSynchronousRequest
import mx.com.dradatro.bancadigital.remesascobro.data.entity.CustomerRelationshipsResponse

/**
 * Uses the synchronous session request, as getRemesaCobro does.
 */
interface CustomerRelationshipsRepository {
    fun getCustomerRelationships(request: BaseSessionSynchronousRequest): k<CustomerRelationshipsResponse>
}
