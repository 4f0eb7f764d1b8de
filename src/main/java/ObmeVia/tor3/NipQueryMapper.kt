/*
 * Wraps each NipValidation in a one-item Observable, an identity step for flatMap.
 */
package ObmeVia.tor3

import rx.functions.Func1
import ObmeVia.nip2.NipValidation

import rx.Observable

object NipQueryMapper : Func1<NipValidation, Observable<NipValidation>> {

    override fun call(nipValidation: NipValidation): Observable<NipValidation> {
        return Observable.just(nipValidation)
    }

}
