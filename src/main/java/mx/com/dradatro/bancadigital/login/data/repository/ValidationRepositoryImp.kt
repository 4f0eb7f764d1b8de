/*
 * Implements validation by passing the QrSettings straight to LoginService.refreshSession, so
 * validating means a session refresh call.
 */
package mx.com.dradatro.bancadigital.login.data.repository

import ObmeVia.model6.BaseResponse
import ObmeVia.qr.QrSettings
import ObmeVia.service12.LoginService

class ValidationRepositoryImp(private val apiService: LoginService) :
    ValidationRepository {

    override fun validate(request: QrSettings): rx.Observable<BaseResponse> {
        return apiService.refreshSession(request)
    }
}
