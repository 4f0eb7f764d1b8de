package mx.com.dradatro.bancadigital.common.zoom

import ObmeVia.api4.ContractApi
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.license.ContractDetailRequest
import ObmeVia.license.LicenseRequest
import ObmeVia.lr.SecurityApi
import ObmeVia.repository8.DefaultRequestRepository
import ObmeVia.service5.TrustCreditService
import ObmeVia.service5.TrustCreditServiceImpl
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.zoom.ZoomGlobalState
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Presenter of [LivenessApi]: asks the server for the SDK licence of the liveness flow and then for
 * the session token, and hands each to the view. The CONAVI flow has its own endpoints
 * (ConaviService, behind TrustCreditService); every other flow uses the generic ones
 * (SecurityApi, behind DefaultRequestRepository, which adds the application and the token code).
 */
class LivenessPresenter2 : TiPresenter<LivenessView>() {

    private val sessionDataRepository: SessionDataRepository by lazy { SessionDataRepositoryImpl() }
    private val userAgentProvider: UserAgentProvider by lazy { DefaultUserAgentProvider() }
    private val genericRepository: ContractApi by lazy {
        DefaultRequestRepository(
            SecurityApi.Builder(sessionDataRepository).build(),
            sessionDataRepository,
            userAgentProvider
        )
    }
    private val conaviService: TrustCreditService by lazy { TrustCreditServiceImpl(sessionDataRepository) }
    private val subscriptionHandler by lazy { RxTiPresenterSubscriptionHandler(this) }

    /** Requests the SDK licence of [flow]; the view receives it through showLicense. */
    fun requestFlow(flow: LivenessApi.LivenessFlows) {
        request(fetchLicense(flow), "licence") { response ->
            view?.showLicense(response.licenseText ?: "")
        }
    }

    /**
     * Requests the session token of [flow] for the SDK's [userAgent]; the view receives it through
     * showError.
     */
    fun requestFlowWithUserAgent(userAgent: String, flow: LivenessApi.LivenessFlows) {
        request(fetchSessionToken(userAgent, flow), "token") { response ->
            view?.showError(response.sessionToken ?: "")
        }
    }

    private fun fetchLicense(flow: LivenessApi.LivenessFlows): Observable<LicenseSessionResponse> {
        val request = LicenseRequest()
        request.setDeviceId(sessionDataRepository.deviceId)
        return if (flow == LivenessApi.LivenessFlows.CONAVI) {
            request.withAplicacion(userAgentProvider.userAgent).withTokenCode(sessionDataRepository.tokenCode)
            conaviService.fetchSummary(request)
        } else {
            genericRepository.fetchPresentationList(request)
        }
    }

    private fun fetchSessionToken(
        userAgent: String,
        flow: LivenessApi.LivenessFlows
    ): Observable<LicenseSessionResponse> {
        val request = ContractDetailRequest()
        request.setDeviceId(sessionDataRepository.deviceId)
        request.setDeviceLicenseKey(ZoomGlobalState.DeviceLicenseKeyIdentifier)
        request.setUserAgent(userAgent)
        return if (flow == LivenessApi.LivenessFlows.CONAVI) {
            request.withAplicacion(userAgentProvider.userAgent).withTokenCode(sessionDataRepository.tokenCode)
            conaviService.fetchDetails(request)
        } else {
            genericRepository.fetchPresentationData(request)
        }
    }

    /**
     * Sends [call] with the loading dialog shown. Code 0 goes to [onSuccess]; -1195 lets the view
     * retry the request named [type]; any other code fails the operation; no answer at all lets
     * the view start the flow again.
     */
    private fun request(
        call: Observable<LicenseSessionResponse>,
        type: String,
        onSuccess: (LicenseSessionResponse) -> Unit
    ) {
        view?.hideProgress()
        subscriptionHandler.manageSubscription(
            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe({ response ->
                    view?.showProgress()
                    when (response.codigoOperacion) {
                        0 -> onSuccess(response)
                        -1195 -> view?.showPhotoResult(response.descripcion ?: "", type)
                        else -> view?.showToken(response.descripcion ?: "")
                    }
                }, { error ->
                    view?.showProgress()
                    view?.showMessage(error.message ?: "")
                })
        )
    }
}
