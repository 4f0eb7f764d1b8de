package ObmeVia.tor3

import ObmeVia.f90.f
import ObmeVia.nip.NipValidation

import rx.Observable

/**
 * Identity mapper; it emits the NIP validation exactly once, unchanged.
 */
object NipQueryMapper : f<NipValidation, Observable<NipValidation>> {

    override fun call(nipValidation: NipValidation): Observable<NipValidation> {
        return Observable.just(nipValidation)
    }

}
