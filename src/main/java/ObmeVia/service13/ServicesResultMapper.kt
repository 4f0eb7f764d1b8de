/*
 * Wraps each category info response, null included, in a one-item Observable so fetchCategoryInfo
 * can flatMap it without changing the value.
 */
package ObmeVia.service13

import rx.functions.Func1
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.CatNormalRequest
import rx.Observable

object ServicesResultMapper : Func1<CatNormalRequest?, Observable<CatNormalRequest?>> {
    override fun call(response: CatNormalRequest?): Observable<CatNormalRequest?> {
        return Observable.just(response)
    }
}
