/*
 * Declares one call that sends a ReleaseChargeRequest and emits a ReleaseChargeRequestType through
 * an Observable.
 */
package ObmeVia.remesa

import ObmeVia.release.ReleaseChargeRequest
import ObmeVia.release.ReleaseChargeRequestType
import io.reactivex.Observable

interface RemesaChargeRepository {

    fun loadRemesaCharge(request: ReleaseChargeRequest): Observable<ReleaseChargeRequestType>
}
