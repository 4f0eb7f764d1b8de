/*
 * Exposes the customer relationships query as an RxJava 2 stream whose work runs on the io
 * scheduler and whose results arrive on the Android main thread. The request is passed unchanged
 * to fetchRelationships on the repository inherited from FragmentHolder.
 */
package ObmeVia.repository4

import ObmeVia.base.FragmentHolder
import ObmeVia.remesa.CustomerRelationshipsRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.common.base.BaseSessionSynchronousRequest

class CustomerRelationshipsInteractor(sessionDataRepository: SessionDataRepository) : FragmentHolder(sessionDataRepository), CustomerRelationshipsRepository {

    override fun getCustomerRelationships(request: BaseSessionSynchronousRequest) =
            repository.fetchRelationships(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
}
