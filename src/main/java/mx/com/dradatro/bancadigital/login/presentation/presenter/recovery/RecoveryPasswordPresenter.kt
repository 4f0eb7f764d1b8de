/*
 * Drives the first recovery step, where the user enters an identifier and asks which
 * authentication methods are available. Typed text is kept in rawInput. A continue click that
 * passes the length check clears the face-flow flag on RecoveryPasswordActivity and calls
 * consultAuthMethods with the prepared input and its detected type. Input is classified by length
 * and digits, and the 14- and 16-digit kinds go through EncryptWS before sending. The reply code
 * selects between showing the methods, a no-app error, a plain message or a general error.
 */
package mx.com.dradatro.bancadigital.login.presentation.presenter.recovery

import ObmeVia.crypto.EncryptWS
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

import mx.com.dradatro.bancadigital.login.data.interactor.RecoveryInteractor
import mx.com.dradatro.bancadigital.login.data.interactor.RecoveryInteractorImp
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.RecoveryPasswordActivity
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.view.RecoveryPasswordView

import net.grandcentrix.thirtyinch.TiPresenter

class RecoveryPasswordPresenter(recoveryView: RecoveryPasswordView) : TiPresenter<RecoveryPasswordView>() {

    private val view: RecoveryPasswordView = recoveryView
    /**
     * These type codes are sent to consultAuthMethods alongside the input; resolveInputType
     * returns one of them.
     */
    private val typeNone                 = 1
    private val typeSixteenDigits        = 2
    private val typeFourteenDigits       = 3
    private val typeTenDigits            = 4
    private val noAppCode           = -6001
    private val rejectedCode        = -5288
    private val tryOtherCode        = -6069
    /**
     * rawInput holds the latest typed text. displayValue is what showAuthMethods displays.
     */
    private var rawInput = ""
    private var displayValue = ""
    private val subscriptions = SubscriptionManager(this)
    private val interactor: RecoveryInteractor by lazy { RecoveryInteractorImp() }

    // 14- and 16-digit numbers are encrypted; other input is sent as typed
    private fun prepareInput(userInput: String): String {
        var result = ""
        // resolveInputType reads rawInput, not userInput; the two agree only because
        // requestRecovery passes rawInput.
        val inputType = resolveInputType()
        when(inputType) {
            typeFourteenDigits,
            typeSixteenDigits -> result = EncryptWS.encryptSafeUrl(userInput)
            typeTenDigits,
            typeNone -> result = userInput
        }
        return result

    }

    /**
     * The order of checks matters only for documentation, because the lengths are exclusive. As a
     * side effect of the fall-through case, displayValue is set to the raw input. requestRecovery
     * clears it before each request, so a 10/14/16-digit number leaves it empty, not an earlier input.
     */
    private fun resolveInputType(): Int = when {
        // Example: "-123456789" has length 10 and passes isNumeric, because the pattern allows a
        // leading minus and a decimal part, so it is typed as ten digits.
        rawInput.length == 14 && isNumeric() -> typeFourteenDigits
        rawInput.length == 16 && isNumeric() -> typeSixteenDigits
        rawInput.length == 10 && isNumeric() -> typeTenDigits
        else -> {
            displayValue = rawInput
            typeNone
        }
    }

    private fun bindSendClicks() {
        subscriptions.manageViewSubscription(view.continueClicks()
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .filter { isInputValid() }
                .subscribe {
                    // The activity-level face-flow flag is set to false on every accepted click,
                    // before the request starts.
                    RecoveryPasswordActivity.setFaceFlowActive(false)
                    requestRecovery()
                })
    }

    private fun bindTextInput() {
        // Each change clears the field's error state and overwrites rawInput.
        subscriptions.manageViewSubscription(view.userInputChanges()
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .map(InputTextMapper)
                .doOnNext { view.setStateUserInput(RecoveryPasswordView.StateUserInput.NO_ERROR) }
                .subscribe { rawInput = it })
    }

    private fun isNumeric() = rawInput.matches("-?\\d+(\\.\\d+)?".toRegex())

    /**
     * Only length is checked here. Example: "" gives EMPTY, "ab" gives ERROR, and "abc" gives
     * NO_ERROR and returns true.
     */
    private fun isInputValid(): Boolean {
        var isValid = true
        when {
            rawInput.isNotEmpty() -> {
                when {
                    rawInput.length > 2 //Input has to be at least three characters
                    -> view.setStateUserInput(RecoveryPasswordView.StateUserInput.NO_ERROR)
                    else -> {
                        view.setStateUserInput(RecoveryPasswordView.StateUserInput.ERROR)
                        isValid = false
                    }
                }
            }
            else -> {
                view.setStateUserInput(RecoveryPasswordView.StateUserInput.EMPTY)
                isValid = false
            }
        }
        return isValid
    }

    private fun requestRecovery() {
        view.showRecoveryOptions()
        view.showLoading()
        displayValue = ""
        // resolveInputType runs twice for this call, once inside prepareInput and once for the
        // type argument. Both runs read the same rawInput, so the encryption choice and the sent
        // type agree.
        subscriptions.manageSubscription(interactor.consultAuthMethods(prepareInput(rawInput), resolveInputType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe({ response ->
                    view.hideLoading()
                    // On code 0, a null or empty method list reports
                    // CLIENT_VERIFY_IDENTITY_NO_DATA; otherwise the methods are shown with
                    // displayValue and the username.
                    when (response.codigoOperacion) {
                        0
                        -> when {
                            response.listAuthMethods.isNullOrEmpty()
                            -> view.showUserStatus("", RecoveryPasswordView.StatusDataUser.CLIENT_VERIFY_IDENTITY_NO_DATA)
                            else -> view.showAuthMethods(displayValue, response.username!!, response.listAuthMethods!!)
                        }

                        noAppCode //Sin app
                        -> view.showUserError(
                                response.descripcion,
                                RecoveryPasswordView.StatusDataUser.CLIENT_WITHOUT_APP
                        )

                        // These two codes only show the server description; every other unlisted
                        // code becomes GENERAL_ERROR with that description.
                        rejectedCode,
                        tryOtherCode
                        -> view.showMessage(response.descripcion)

                        else -> view.showUserError(
                                response.descripcion,
                                RecoveryPasswordView.StatusDataUser.GENERAL_ERROR
                        )
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    view.hideLoading()
                    // Thrown errors have no server description, so GENERAL_ERROR is shown with an
                    // empty one.
                    view.showUserError(
                            "",
                            RecoveryPasswordView.StatusDataUser.GENERAL_ERROR
                    )
                }))
    }

    private object InputTextMapper : Func1<CharSequence, String> {
        override fun call(`object`: CharSequence): String {
            return `object`.toString()
        }

    }

    /**
     * Both bindings are view subscriptions, made again on each attach after super.onAttachView.
     */
    override fun onAttachView(view: RecoveryPasswordView) {
        super.onAttachView(view)
        bindSendClicks()
        bindTextInput()
    }

}
