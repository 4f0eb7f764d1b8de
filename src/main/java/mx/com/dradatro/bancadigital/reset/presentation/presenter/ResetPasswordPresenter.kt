package mx.com.dradatro.bancadigital.reset.presentation.presenter

import ObmeVia.c80.LifecycleTransformers
import ObmeVia.c80.SubscriptionManager
import ObmeVia.e90.MainScheduler
import ObmeVia.f90.ActionCallback
import ObmeVia.f90.Mapper
import ObmeVia.k90.IoScheduler
import ObmeVia.p00.ResetUseCase
import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.reset.presentation.view.ResetPasswordView
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Presenter for entering a mobile number and confirming a password reset with a token.
 */
class ResetPasswordPresenter(
    private val resetInteractor: ResetUseCase
) : TiPresenter<ResetPasswordView>() {

    private val subscriptions = SubscriptionManager(this)
    private var mobileNumber: String? = null
    var logTag: String? = ResetPasswordPresenter::class.java.canonicalName


    override fun onAttachView(view: ResetPasswordView) {
        super.onAttachView(view)
        bindMobileInput()
        bindSubmitClick()
    }

    private fun bindMobileInput() {
        subscriptions.f(view!!.observeMobileInput()
            .g(LifecycleTransformers.b(this))
            .K(MobileNumberNormalizer)
            .q(
                object : ActionCallback<String?> {
                    override fun call(result: String?) {
                        view!!.showInputError(ResetPasswordView.INPUT_ERROR.MOBILE_ERROR_NONE)
                    }
                }
            )
            .e0(object: ActionCallback<String>{
                override fun call(mobile: String?) {
                    mobileNumber = mobile
                }
            })
        )
    }

    private fun bindSubmitClick() {
        subscriptions.f(view!!.observeSubmitClicks()
            .g(LifecycleTransformers.b(this))
            .v(object : Mapper<Any?, Boolean> {
                override fun call(o: Any?): Boolean {
                    return validateMobile()
                }
            })
            .e0(object : ActionCallback<Any?>{
                override fun call(o: Any?) {
                    view!!.showSuccess()
                }
            })
        )
    }

    /**
     * Empty or null is checked first so isValidMobile never gets a null number.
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
        // Stays empty unless observeLogIn delivers a login with a non-null icu before confirmReset
        // is built below.
        var icu = ""

        LogInGatewayImpl().observeLogIn().e0(object: ActionCallback<LogIn> {
            override fun call(LogInValue: LogIn?) {
                if (LogInValue != null && LogInValue.icu != null) {
                    icu = LogInValue.icu
                }
            }
        })


        // Needs a mobile number stored by bindMobileInput; with none, !! throws before any
        // request.
        subscriptions.e(resetInteractor.confirmReset(mobileNumber!!, token, icu)
            .h0(IoScheduler.c())
            .P(MainScheduler.b())
            .g(LifecycleTransformers.b(this))
            .f0(object : ActionCallback<Void?> {
                override fun call(o: Void?) {
                    view!!.showProgress()
                    view!!.hideProgress()
                }
            },
                object : ActionCallback<Throwable> {
                    override fun call(throwable: Throwable) {
                        // Every failure is logged; only a ServiceError also reaches the view as a
                        // message.
                        AppLogger.logException(logTag, throwable.message, throwable.cause)
                        view!!.showProgress()
                        if (throwable is ServiceError) {
                            view!!.showMessage(
                                throwable.message!!,
                                throwable.codeResponse!!
                            )
                        }
                    }
                }
            ))
    }

    private object MobileNumberNormalizer : Mapper<CharSequence, String> {
        override fun call(charSequence: CharSequence): String {
            return PhoneNumberTextWatcher.FACTORY.formatPhone(charSequence.toString())
        }
    }
}
