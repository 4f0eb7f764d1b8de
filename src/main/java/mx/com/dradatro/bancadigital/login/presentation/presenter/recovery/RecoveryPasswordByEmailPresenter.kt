/*
 * Drives the screen where a user asks for password recovery by email. Text changes from the view
 * are copied into the email field. Each send click re-checks that field with NipValidator before
 * requestRecovery calls the interactor's authEmail off the main thread. The reply's operation code
 * picks which view method reports the outcome, and any thrown error is shown as a general error.
 * Both view streams are bound in attachView, so a view must be attached before input or clicks
 * reach the presenter.
 */
package mx.com.dradatro.bancadigital.login.presentation.presenter.recovery

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.login.data.interactor.RecoveryInteractor
import mx.com.dradatro.bancadigital.login.data.interactor.RecoveryInteractorImp
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.view.RecoveryPasswordByEmailView
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.view.RecoveryPasswordView

import net.grandcentrix.thirtyinch.TiPresenter

class RecoveryPasswordByEmailPresenter(rpByEmailView: RecoveryPasswordByEmailView) : TiPresenter<RecoveryPasswordByEmailView>() {

    private val view: RecoveryPasswordByEmailView = rpByEmailView
    /**
     * These codes are compared against response.codigoOperacion in requestRecovery. Any other
     * non-zero code falls to the general error branch.
     */
    private val notFoundCode = -6069
    private val rejectedCode = -5288
    private val tryOtherOptionCode = -5287
    /**
     * Holds the latest text of the email field. It starts empty, so a click before any typing is
     * rejected with EMPTY.
     */
    private var email = ""
    private val subscriptions = SubscriptionManager(this)
    private val interactor: RecoveryInteractor by lazy { RecoveryInteractorImp() }

    private fun bindSendClicks() {
        // The filter runs validateEmail on each click, so invalid input only updates the field
        // state and never reaches requestRecovery.
        subscriptions.manageViewSubscription(view.sendEmailClicks()
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .filter { validateEmail() }
                .subscribe { requestRecovery() })
    }

    private fun bindEmailInput() {
        // Every change clears any error state on the field and replaces email with the new text,
        // so validation always sees the current contents.
        subscriptions.manageViewSubscription(view.emailTextChanges()
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .map(EmailTextMapper)
                .doOnNext { view.setStateUserInput(RecoveryPasswordView.StateUserInput.NO_ERROR) }
                .subscribe { email = it })
    }

    /**
     * Returns false with EMPTY for blank input and with ERROR for an address NipValidator rejects;
     * otherwise it sets NO_ERROR and returns true.
     */
    private fun validateEmail(): Boolean {
        var isValid = true
        when {
            email.isNotEmpty() -> {
                if (NipValidator.NipRules.isValidEmail(email)) {
                    view.setStateUserInput(RecoveryPasswordView.StateUserInput.NO_ERROR)
                } else {
                    view.setStateUserInput(RecoveryPasswordView.StateUserInput.ERROR)
                    isValid = false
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
        view.navigateBack()
        view.showLoading()
        // This is held with manageSubscription rather than manageViewSubscription, so the request
        // is not tied to the view attached at click time. deliverLatestToView holds the result
        // until a view is attached.
        subscriptions.manageSubscription(interactor.authEmail(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe({ response ->
                    view.hideLoading()
                    // Example: a reply with tryOtherOptionCode passes its description and folio
                    // with TRY_OTHER_OPTION, while notFoundCode and rejectedCode show only the
                    // description.
                    when (response.codigoOperacion) {
                        0
                        -> view.showEmailError(email)

                        notFoundCode, rejectedCode
                        -> view.showMessage(response.descripcion)

                        tryOtherOptionCode
                        -> view.showErrorMessage(response.descripcion,
                                RecoveryPasswordByEmailView.StatusError.TRY_OTHER_OPTION,
                                response.folio)

                        else -> view.showErrorMessage(response.descripcion,
                                RecoveryPasswordByEmailView.StatusError.GENERAL_ERROR,
                                response.folio)
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    view.hideLoading()
                    // A thrown error has no server description or folio, so both are passed empty
                    // with GENERAL_ERROR.
                    view.showErrorMessage(
                            "",
                            RecoveryPasswordByEmailView.StatusError.GENERAL_ERROR, ""
                    )
                }))

    }

    /**
     * Converts each emitted CharSequence with toString, so email is always stored as a String.
     */
    private object EmailTextMapper : Func1<CharSequence, String> {
        override fun call(`object`: CharSequence): String {
            return `object`.toString()
        }

    }

    /**
     * Binding after super.attachView means both streams subscribe only once a view is attached.
     * The bindings themselves use the view given to the constructor.
     */
    override fun attachView(view: RecoveryPasswordByEmailView) {
        super.attachView(view)
        bindEmailInput()
        bindSendClicks()
    }

}
