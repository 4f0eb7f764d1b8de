/*
 * Declares a single refresh call that returns an Observable of the server's response.
 */
package mx.com.dradatro.bancadigital.login.data.interactor

import ObmeVia.model6.BaseResponse
import rx.Observable

interface RefreshSessionInteractor {

    fun refreshSession(): Observable<BaseResponse>

}
