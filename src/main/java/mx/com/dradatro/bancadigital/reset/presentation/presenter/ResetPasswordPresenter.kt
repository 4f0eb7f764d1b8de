/*
 * Keeps a formatted mobile number from the ResetPasswordView, checks it on each submit click, and
 * confirms a password reset with a token. Each input edit is formatted by PhoneNumberTextWatcher,
 * clears the shown error and is stored in mobileNumber. A submit click reaches showSuccess only
 * when validateMobile passes. submitResetPassword reads icu from the login observable, then calls
 * confirmReset with the stored mobile number. The number must have been set by an earlier input
 * emission.
 */
package mx.com.dradatro.bancadigital.reset.presentation.presenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers
import ObmeVia.reset.ResetUseCase
import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.reset.presentation.view.ResetPasswordView
import net.grandcentrix.thirtyinch.TiPresenter

class ResetPasswordPresenter(
    private val resetInteractor: ResetUseCase
) : TiPresenter<ResetPasswordView>() {

    private val subscriptions = SubscriptionManager(this)
    /**
     * Null until the first input emission; after that it holds the formatted text of the latest
     * edit.
     */
    private var mobileNumber: String? = null
    /**
     * Used as the tag when AppLogger records confirmReset failures.
     */
    var logTag: String? = ResetPasswordPresenter::class.java.canonicalName


    override fun onAttachView(view: ResetPasswordView) {
        super.onAttachView(view)
        bindMobileInput()
        bindSubmitClick()
    }

    private fun bindMobileInput() {
        subscriptions.manageViewSubscription(view!!.observeMobileInput()
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .map(MobileNumberNormalizer)
            .doOnNext(
                object : Action1<String?> {
                    override fun call(result: String?) {
                        // Every edit clears the input error before the new value is stored.
                        view!!.showInputError(ResetPasswordView.INPUT_ERROR.MOBILE_ERROR_NONE)
                    }
                }
            )
            .subscribe(object: Action1<String>{
                override fun call(mobile: String?) {
                    mobileNumber = mobile
                }
            })
        )
    }

    /**
     * Submit clicks here never call the use case. confirmReset is reached only through the public
     * submitResetPassword.
     */
    private fun bindSubmitClick() {
        subscriptions.manageViewSubscription(view!!.observeSubmitClicks()
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .filter(object : Func1<Any?, Boolean> {
                override fun call(o: Any?): Boolean {
                    return validateMobile()
                }
            })
            .subscribe(object : Action1<Any?>{
                override fun call(o: Any?) {
                    view!!.showSuccess()
                }
            })
        )
    }

    /**
     * The first failing check shows its error and stops: empty or null first, then the
     * NipValidator mobile rule.
     */
    private fun validateMobile(): Boolean {
        if (mobileNumber == null || mobileNumber!!.isEmpty()) {
            view!!.showInputError(ResetPasswordView.INPUT_ERROR.MOBILE_ERROR_EMPTY)
            return false
        }

        if (!NipValidator.NipRules.isValidMobile(mobileNumber)) {
            view!!.showInputError(ResetPasswordView.INPUT_ERROR.MOBILE_ERROR_INVALID)
            return false
        }

        return true
    }

    fun submitResetPassword(token: String) {
        view!!.showForm()
        // confirmReset reads icu when the next statement builds its call. Only a value the login
        // observable has delivered by then is sent; otherwise the initial value is used.
        var icu = ""

        LogInGatewayImpl().observeLogIn().subscribe(object: Action1<LogIn> {
            override fun call(LogInValue: LogIn?) {
                if (LogInValue != null && LogInValue.icu != null) {
                    icu = LogInValue.icu
                }
            }
        })


        // mobileNumber!! requires at least one emission from the mobile input stream.
        subscriptions.manageSubscription(resetInteractor.confirmReset(mobileNumber!!, token, icu)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(object : Action1<Void?> {
                // On success progress is shown and then hidden at once, leaving it hidden.
                override fun call(o: Void?) {
                    view!!.showProgress()
                    view!!.hideProgress()
                }
            },
                object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        // Every failure is logged, and progress is shown. Only a ServiceError also
                        // shows its message and response code.
                        AppLogger.logException(logTag, throwable.message, throwable.cause)
                        view!!.showProgress()
                        if (throwable is ServiceError) {
                            view!!.showMessage(
                                throwable.message!!,
                                throwable.getCodeResponse()!!
                            )
                        }
                    }
                }
            ))
    }

    /**
     * The output of formatPhone is what gets stored and then checked by validateMobile.
     */
    private object MobileNumberNormalizer : Func1<CharSequence, String> {
        override fun call(charSequence: CharSequence): String {
            return PhoneNumberTextWatcher.Factory.formatPhone(charSequence.toString())
        }
    }
}
