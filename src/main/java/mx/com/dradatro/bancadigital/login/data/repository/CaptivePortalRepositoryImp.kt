package mx.com.dradatro.bancadigital.login.data.repository

import ObmeVia.service12.LoginService
import ObmeVia.wifi.WifiBranchRequest
import ObmeVia.wifi.WifiBranchResponse

/**
 * Implementation of [CaptivePortalRepository] to call `getCaptivePortal`.
 *
 * This implementation uses [LoginService]
 *
 * @constructor
 * @param mLogInService The service used to obtain the captive portal.
 */
internal class CaptivePortalRepositoryImp(private val mLogInService: LoginService) : CaptivePortalRepository {


    /**
     * The mapping returns each response unchanged, so the result carries the same items as the
     * service call.
     */
    override fun fetchCaptivePortal(request: WifiBranchRequest): rx.Observable<WifiBranchResponse> {
        return mLogInService.requestWifiData(request)
            .map { captivePortalResp -> captivePortalResp }
    }

}
