/*
 * Loads the remittance charge history for RemesaChargeRepository by forwarding the request to
 * fetchHistory on the inherited repository, running the work on the io scheduler and delivering
 * each ReleaseChargeRequestType on the Android main thread.
 */
package ObmeVia.repository4

import ObmeVia.base.FragmentHolder
import ObmeVia.release.ReleaseChargeRequest
import ObmeVia.release.ReleaseChargeRequestType
import ObmeVia.remesa.RemesaChargeRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import ObmeVia.session.SessionDataRepository
import io.reactivex.Observable

class ReleaseChargeRepository(sessionDataRepository: SessionDataRepository) : FragmentHolder(sessionDataRepository), RemesaChargeRepository {
    override fun loadRemesaCharge(request: ReleaseChargeRequest): Observable<ReleaseChargeRequestType> = repository.fetchHistory(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
