package mx.com.dradatro.bancadigital.login.data.repository

import ObmeVia.wifi.WifiBranchRequest
import ObmeVia.wifi.WifiBranchResponse

/**
 * Contract that sends a WifiBranchRequest and emits the WifiBranchResponse as an rx.Observable.
 */
interface CaptivePortalRepository {
    fun fetchCaptivePortal(request: WifiBranchRequest): rx.Observable<WifiBranchResponse>
}
