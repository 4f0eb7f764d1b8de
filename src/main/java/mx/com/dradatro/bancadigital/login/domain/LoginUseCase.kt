/*
 * Login contract that turns a WifiBranchRequest into an rx Observable of WifiBranchResponse.
 */
package mx.com.dradatro.bancadigital.login.domain

import ObmeVia.wifi.WifiBranchRequest
import ObmeVia.wifi.WifiBranchResponse

interface LoginUseCase {

    fun login(request: WifiBranchRequest): rx.Observable<WifiBranchResponse>
}
