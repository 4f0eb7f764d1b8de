/*
 * Declares four lock calls: three hand back an Observable for the caller to schedule and subscribe
 * to, while subscribeLockStatus takes a Subscriber and starts the request itself.
 */
package mx.com.dradatro.bancadigital.lockSoft.domain

import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse

import ObmeVia.model6.BaseResponse

import rx.Observable
import rx.Subscriber

interface LockSoftApi {
    fun fetchLockStatus(): Observable<LicenseSessionResponse>
    fun validateSelfie(path1: String, path2: String, userAgent: String): Observable<BaseResponse>
    fun fetchLockDetails(userAgent: String): Observable<LicenseSessionResponse>
    fun subscribeLockStatus(subscriber: Subscriber<BaseResponse>)
}
