/*
 * Validates a hotword typed on a screen, submits it with the account's stored name to the login
 * gateway, and maps the result onto the view. On attach it copies the gateway and account helper
 * from the view, then subscribes to the account name, the hotword field and submit clicks. The
 * name and hotword streams only keep their latest value in userName and hotword, which are read
 * when a valid click starts performReset.
 */
package mx.com.dradatro.bancadigital.reset.presentation.presenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers
import ObmeVia.analytics.AnalyticsHelper

import android.preference.PreferenceManager

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.service.exception.EmptyLocationError
import mx.com.dradatro.bancadigital.common.data.service.exception.FakeLocationError
import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.UnlockUserException
import mx.com.dradatro.bancadigital.reset.presentation.view.ResetSignatureView
import mx.com.dradatro.bancadigital.reset.presentation.view.ResetSignatureView.DisplayView.FORM_VIEW
import mx.com.dradatro.bancadigital.reset.presentation.view.ResetSignatureView.DisplayView.LOADING_VIEW
import mx.com.dradatro.bancadigital.reset.presentation.view.ResetSignatureView.ErrorCode.ERROR_NULL
import mx.com.dradatro.bancadigital.reset.presentation.view.ResetSignatureView.ErrorCode.HOTWORD_ERROR_EMPTY
import mx.com.dradatro.bancadigital.reset.presentation.view.ResetSignatureView.ErrorCode.HOTWORD_ERROR_INVALID

import net.grandcentrix.thirtyinch.TiPresenter

class ResetSignaturePresenter : TiPresenter<ResetSignatureView>() {

    /**
     * Both are null until loadDependencies runs on attach, and every use dereferences them with
     * !!.
     */
    private var resetUseCase: LogInGateway? = null
    private var account: AnalyticsHelper? = null
    private val subscriptions = SubscriptionManager(this)

    /**
     * Latest values from the name and hotword streams; performReset sends whatever they hold at
     * the time of the click.
     */
    private var userName: String = ""
    private var hotword: String = ""

    override fun onAttachView(view: ResetSignatureView) {
        super.onAttachView(view)
        // Must run first, since the subscriptions below dereference account and resetUseCase.
        loadDependencies()
        observeUserName(view)
        observeSubmitClicks()
        observeHotword()
    }

    private fun loadDependencies() {
        resetUseCase = view!!.resetUseCase
        account = view!!.account
    }

    private fun observeUserName(view: ResetSignatureView) {
        subscriptions.manageViewSubscription(account!!.name
                .subscribeOn(Schedulers.io())
                .filter(NonNullFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverToView(this))
                .doOnNext(NoOpSubscriber)
                .subscribe { s -> userName = s })
    }

    private fun observeHotword() {
        // On a stream error the view shows ERROR_NULL, and the empty error handler keeps RxJava
        // from rethrowing the error as unhandled.
        subscriptions.manageViewSubscription(view!!.observeHotword()
                .compose(LifecycleTransformers.deliverToView(this))
                .map(ToStringMapper)
                .doOnError { _ -> view!!.showInputError(ERROR_NULL) }
                .subscribe({ s -> hotword = s }, { _ -> }))
    }

    private fun observeSubmitClicks() {
        // validateHotword both filters clicks and shows the matching input error, so a rejected
        // click still gives feedback.
        subscriptions.manageViewSubscription(view!!.observeSubmitClicks()
                .compose(LifecycleTransformers.deliverToView(this))
                .filter { validateHotword() }
                .subscribe { _ ->
                    view!!.showConfirmation()
                    view!!.showView(LOADING_VIEW)
                    view!!.showProgress()
                    performReset()
                })
    }

    /**
     * Emptiness is checked first, so an empty field reports HOTWORD_ERROR_EMPTY rather than
     * HOTWORD_ERROR_INVALID.
     */
    private fun validateHotword(): Boolean {
        if (hotword.isEmpty()) {
            view!!.showInputError(HOTWORD_ERROR_EMPTY)
            return false
        }

        if (!isValid(hotword)) {
            view!!.showInputError(HOTWORD_ERROR_INVALID)
            return false
        }

        return true
    }


    private fun performReset() {
        // Managed with manageSubscription rather than manageViewSubscription, so detaching the
        // view does not cancel the request.
        subscriptions.manageSubscription(resetUseCase!!.logInWithCredentials(userName, hotword)
                .subscribeOn(Schedulers.io())
                .doOnNext {
                    // Runs on the IO thread before observeOn, so the credentials are saved only
                    // after the gateway emits a result and before the view reacts.
                    account!!.saveName(userName)
                    account!!.savePassword(hotword)
                }.observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverToView(this))
                .subscribe(Action1<LogIn> {
                    view!!.clearErrors()
                    view!!.hideProgress()
                    view!!.showView(FORM_VIEW)

                    // isHasToken is checked before isCodigo, and if neither is set the retry
                    // message is shown.
                    if (it.isMigrated) {
                        if (it.isHasToken)
                            view!!.showLockedUser()
                        else if (it.isCodigo)
                            view!!.showBlockedState()
                        else
                            view!!.showRetryMessage()

                    } else {
                        val tipoCliente = it.tipoCliente
                        val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.appContext)
                        // The first apply is Kotlin's scope function that sets the flag; the
                        // second is SharedPreferences.Editor.apply, which writes it
                        // asynchronously.
                        prefs.edit().apply {
                            putBoolean("hasLock", false)
                        }.apply()
                        // Any type other than N0, N2 or N4 leaves the form shown with no further
                        // message.
                        if ("N0" == tipoCliente) {
                            view!!.showNoAccess()

                        } else if ("N2" == tipoCliente || "N4" == tipoCliente) {
                            view!!.showUnavailable()
                        }
                    }
                }, Action1<Throwable> {
            // Every error restores the form first. Gateway and service errors then show their own
            // message, both location errors share one screen, and anything else gets the generic
            // error.
            view!!.hideProgress()
            AppLogger.logException(TAG, it.message, it.cause)
            view!!.showView(FORM_VIEW)

            when (it) {
                is UnlockUserException, is ServiceError -> view!!.showMessage(it.message!!)
                is FakeLocationError -> view!!.showFakeLocationError()
                is EmptyLocationError -> view!!.showFakeLocationError()
                else -> view!!.showGenericError()
            }

        }))
    }


    private object NonNullFilter : Func1<String, Boolean?> {
        override fun call(o: String): Boolean? {
            return o != null
        }
    }

    private object ToStringMapper : Func1<CharSequence, String> {
        override fun call(charSequence: CharSequence): String {
            return charSequence.toString()
        }
    }

    private object NoOpSubscriber : Action1<String> {
        override fun call(s: String) {
            // do nothing
        }
    }

    companion object {

        private val TAG = ResetSignaturePresenter::class.java.canonicalName

        private const val MINIMUM_HOTWORD_LENGTH = 4

        /**
         * The length must exceed MINIMUM_HOTWORD_LENGTH, so a 4-character hotword is rejected and
         * a 5-character one passes.
         */
        private fun isValid(hotword: String): Boolean {
            return hotword.length > MINIMUM_HOTWORD_LENGTH
        }
    }
}
