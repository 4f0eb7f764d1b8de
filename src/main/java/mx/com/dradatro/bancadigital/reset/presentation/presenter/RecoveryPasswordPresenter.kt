/*
 * Asks for a password reset code for the phone number of the logged-in user, and sends face
 * capture data to a recovery interactor. Both paths turn the results into calls on an
 * AuthMethodView. requestRecoveryCodeFromLogIn reads LogIn from LogInGatewayImpl and passes its
 * telefono to requestRecoveryCode. That call runs on the io scheduler and delivers its result on
 * the main thread. verifyFaceImages builds a BlockUpdateRequest and maps each ServiceCallback
 * event to a view screen. The two collaborators are built lazily, on first use.
 */
package mx.com.dradatro.bancadigital.reset.presentation.presenter

import ObmeVia.zoom.ZoomGlobalState
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.model.BlockUpdateRequest
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.photography.PhotographyRepositoryImpl
import ObmeVia.photographyservice.PhotographyService as ResetApiService
import ObmeVia.reset.ResetCodeRepository
import ObmeVia.reset.ResetCodeRepositoryImpl
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.data.interactor.RecoveryInteractor
import mx.com.dradatro.bancadigital.login.data.interactor.RecoveryInteractorImp
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthMethod
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.domain.UserBlockedException
import mx.com.dradatro.bancadigital.reset.presentation.view.AuthMethodView
import mx.com.dradatro.bancadigital.utils.ErrorResponse
import mx.com.dradatro.bancadigital.utils.Result2
import mx.com.dradatro.bancadigital.utils.ServiceCallback

class RecoveryPasswordPresenter(val view: AuthMethodView) {

    /**
     * Built the first time requestRecoveryCode runs. It wraps a PhotographyService, built from a
     * fresh SessionDataRepositoryImpl, inside the photography and reset code repositories.
     */
    private val interactorRecovery: ResetCodeRepository by lazy {
        val sessionData = SessionDataRepositoryImpl()
        val service = ResetApiService.Builder(sessionData).build()
        ResetCodeRepositoryImpl(PhotographyRepositoryImpl(service))
    }

    private val recoveryPassworInteractor: RecoveryInteractor by lazy {
        RecoveryInteractorImp()
    }

    /**
     * Reached only from requestRecoveryCodeFromLogIn, and only with a non-null phone number.
     */
    private fun requestRecoveryCode(mobile: String){
        interactorRecovery
                .requestResetCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view.hideProgress()
                    // Choosing a case: codigoOperacion 0 with valid true lists the auth methods;
                    // -6069 shows contact info. Any other code, and 0 with valid false, end in
                    // showProgress.
                    when(response.codigoOperacion){
                        0 -> {
                            if(response.valid){
                                // The two methods are fixed: ids 3 and 4, each labelled with a
                                // single space. Apart from the valid flag, nothing from the
                                // response is used here.
                                view.showAuthMethods(listOf(AuthMethod(3, " "), AuthMethod(4, " ")))
                            }else{
                                view.showProgress()
                            }
                        }
                        -6069 -> {
                            // The second argument is null here, while the blocked-user path in
                            // verifyFaceImages passes "ApiLive".
                            view.showContactInfo(response.descripcion, null)
                        }
                        else -> view.showProgress()
                    }
                },
                {
                    // Any stream error hides progress and reports the error message to the view.
                    view.hideProgress()
                    // Falls back to toString() when the throwable has no message.
                    view.showMessage(it.message ?: it.toString())
                })
    }

    /**
     * A null LogIn, or a LogIn with a null telefono, calls showProgress and sends no request.
     */
    fun requestRecoveryCodeFromLogIn(){
        LogInGatewayImpl().observeLogIn().subscribe(object: Action1<LogIn>{
            override fun call(LogInValue: LogIn?) {
                LogInValue?.run {
                    this.telefono?.let{
                        requestRecoveryCode(it)
                    }?:run {
                        view.showProgress()
                    }

                }?: run {
                    view.showProgress()
                }
            }
        })
    }

    /**
     * The device license key comes from ZoomGlobalState, not from the caller. Every callback first
     * hides progress and then picks the screen to show.
     */
    fun verifyFaceImages(picture: String, faceMapTemp: String, userAgentTemp: String, lowQualityImage: String){
        val blockEvaluationRequest = BlockUpdateRequest()
        blockEvaluationRequest.setSelfie(picture)
        blockEvaluationRequest.setFaceMap(faceMapTemp)
        blockEvaluationRequest.setUserAgent(userAgentTemp)
        blockEvaluationRequest.setLowQualityImage(lowQualityImage)
        blockEvaluationRequest.setDeviceLicenseKey(ZoomGlobalState.DeviceLicenseKeyIdentifier)
        recoveryPassworInteractor.authFace(blockEvaluationRequest, object : ServiceCallback{
            override fun onStart() {
                view.hideProgress()
                view.showSuccess()
            }

            override fun onFail(data: Result2.Fail<ErrorResponse>) {
                view.hideProgress()
                view.showCredentials(data.data.description, data.data.folio)
            }

            override fun onMessage(message: String) {
                view.hideProgress()
                view.showMessage(message)
            }

            override fun onError(exception: Result2.Error) {
                view.hideProgress()
                // Only a UserBlockedException produces visible output; any other error just hides
                // the progress indicator.
                if(exception.exception is UserBlockedException){
                    view.showContactInfo(exception.exception.getDescriptions(),"ApiLive")
                }
            }

            // A successful result leads to showNoMethods.
            override fun onSuccess(data: Result2.Success<*>) {
                view.hideProgress()
                view.showNoMethods()
            }
        })
    }
}
