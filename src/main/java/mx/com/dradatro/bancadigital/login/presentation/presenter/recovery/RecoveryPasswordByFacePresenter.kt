/*
 * Starts a face-based recovery check by packing the caller's face data and the ZoomGlobalState
 * license key into a BlockUpdateRequest for the interactor's authFace. The outcome arrives through
 * a ServiceCallback, and each of its five callbacks hides loading first, then routes to one view
 * action. It is a plain class with no attach lifecycle, so every call goes straight to the view
 * passed in.
 */
package mx.com.dradatro.bancadigital.login.presentation.presenter.recovery

import ObmeVia.zoom.ZoomGlobalState
import ObmeVia.model.BlockUpdateRequest

import mx.com.dradatro.bancadigital.login.data.interactor.RecoveryInteractor
import mx.com.dradatro.bancadigital.login.data.interactor.RecoveryInteractorImp
import mx.com.dradatro.bancadigital.login.domain.UserBlockedException
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.view.RecoveryFlowView
import mx.com.dradatro.bancadigital.utils.ErrorResponse
import mx.com.dradatro.bancadigital.utils.Result2
import mx.com.dradatro.bancadigital.utils.ServiceCallback

class RecoveryPasswordByFacePresenter(val view: RecoveryFlowView) {

    private val interactor: RecoveryInteractor by lazy { RecoveryInteractorImp() }

    fun startFaceVerification(picture: String,
                              faceMapTemp: String,
                              userAgentTemp: String,
                              lowQualityImage: String) {
        // Each argument is set on the request as given; only the device license key comes from
        // global state rather than from the caller.
        val request = BlockUpdateRequest()
        request.selfie = picture
        request.faceMap = faceMapTemp
        request.userAgent = userAgentTemp
        request.lowQualityImage = lowQualityImage
        request.deviceLicenseKey = ZoomGlobalState.DeviceLicenseKeyIdentifier
        interactor.authFace(request, object : ServiceCallback {
            override fun onStart() {
                view.hideLoading()
                view.finishFlow()
            }

            // The failure body's description and folio are handed to openLink.
            override fun onFail(data: Result2.Fail<ErrorResponse>) {
                view.hideLoading()
                view.openLink(data.data.description, data.data.folio)
            }

            override fun onMessage(message: String) {
                view.hideLoading()
                view.openScreen(message)
            }

            // Only a UserBlockedException leads to a further view action, passing its descriptions
            // to showEmail; any other exception just hides loading.
            override fun onError(exception: Result2.Error) {
                view.hideLoading()
                if ((exception.exception) is UserBlockedException) {
                    view.showEmail(exception.exception.getDescriptions())
                }
            }

            override fun onSuccess(data: Result2.Success<*>) {
                view.hideLoading()
                view.goToLogin()
            }
        })
    }
}
