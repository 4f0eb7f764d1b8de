/*
 * Drives the password screen: on attach it takes its user helper and repository from the view,
 * subscribes to both text fields and loads the current name and stored password in the background.
 * Each keystroke in the new field re-checks the rules and stores the text; the confirmation field
 * just stores its text. submit validates those stored values and, by the view's mode, shows a
 * result or starts a repository request, while changePassword sends the new value with the token
 * from setToken. Validation and both requests read those stored values as shared state.
 */
package mx.com.dradatro.bancadigital.migration.preactivation.presenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl
import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.migration.preactivation.password.PreactivationPasswordRepository
import mx.com.dradatro.bancadigital.migration.preactivation.password.PreactivationPasswordView
import mx.com.dradatro.bancadigital.migration.preactivation.password.PreactivationPasswordView.INPUT_ERROR.HOTWORD_CONFIRM_ERROR_EMPTY
import mx.com.dradatro.bancadigital.migration.preactivation.password.PreactivationPasswordView.INPUT_ERROR.HOTWORD_CONFIRM_INVALID
import mx.com.dradatro.bancadigital.migration.preactivation.password.PreactivationPasswordView.INPUT_ERROR.HOTWORD_EQUAL_TO_CURRENT
import mx.com.dradatro.bancadigital.migration.preactivation.password.PreactivationPasswordView.INPUT_ERROR.HOTWORD_ERROR_EMPTY
import mx.com.dradatro.bancadigital.migration.preactivation.password.PreactivationPasswordView.INPUT_ERROR.HOTWORD_ERROR_INVALID
import mx.com.dradatro.bancadigital.migration.preactivation.password.PreactivationPasswordView.INPUT_ERROR.HOTWORD_ERROR_NONE
import net.grandcentrix.thirtyinch.TiPresenter

class PreactivationPasswordPresenter : TiPresenter<PreactivationPasswordView>() {

    /**
     * Log tag passed to AppLogger when the recovery request fails.
     */
    val canonicalName: String = PreactivationPasswordPresenter::class.java.canonicalName

    /**
     * Set from view.getUser() in bindView; supplies the name stream and savePassword, so it must
     * be set before loadCurrentHotword runs.
     */
    private var userSession: AnalyticsHelper? = null
    private var passwordRepository: PreactivationPasswordRepository? = null

    /**
     * Last value from userSession.name, null until that background load emits; validateForm
     * rejects a new value equal to it.
     */
    private var currentHotword: String? = null
    private var newHotword: String? = null
    private var confirmHotword: String? = null

    /**
     * Loaded from AnalyticsHelperImpl().getPassword(); while still null it never equals the
     * non-empty new value in validateForm.
     */
    private var currentPassword: String? = null

    /**
     * manageViewSubscription entries end when the view detaches and are rebound on the next
     * attach; manageSubscription entries last until the presenter is destroyed, so loads and
     * requests survive a detach.
     */
    private val subscriptions = SubscriptionManager(this)

    private var token: String? = null

    override fun onAttachView(view: PreactivationPasswordView) {

        super.onAttachView(view)

        // Must come first: loadCurrentHotword and both requests dereference userSession and
        // passwordRepository with !!.
        bindDependencies(view)

        bindNewHotwordChanges()

        bindConfirmHotwordChanges(view)

        loadCurrentPassword()

        loadCurrentHotword()
    }

    private fun bindView(view: PreactivationPasswordView){
        userSession = view.getUser()
        passwordRepository = view.getPasswordRepository()
    }

    /**
     * Keeps the latest confirmation text for validateForm and clears input errors on each
     * keystroke; deliverToView holds emissions back until a view is attached.
     */
    private fun bindConfirmHotwordChanges(view: PreactivationPasswordView) {

        subscriptions.manageViewSubscription(
                view.confirmHotwordChanges()
                        .compose(LifecycleTransformers.deliverToView(this))
                        .map(FunctionAdapter(ToStringFunction))
                        .doOnNext(ClearErrorAction(view))
                        .subscribe {
                            confirmHotword = it
                        }
        )
    }

    private fun loadCurrentHotword() {
        subscriptions.manageSubscription(
                userSession!!.name
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(LifecycleTransformers.deliverToView(this))
                        .subscribe {
                            currentHotword = it
                        }
        )
    }

    /**
     * Uses a new AnalyticsHelperImpl rather than userSession, and has no observeOn, so the
     * assignment runs on whichever thread the source emits on.
     */
    private fun loadCurrentPassword() {
        subscriptions.manageSubscription(
                AnalyticsHelperImpl().getPassword()
                        .subscribeOn(Schedulers.io())
                        .subscribe {
                            currentPassword = it
                        }
        )
    }

    private fun bindNewHotwordChanges() {
        subscriptions.manageViewSubscription(
                view!!.newHotwordChanges()
                        .compose(LifecycleTransformers.deliverToView(this))
                        .map(CharSequenceMapper)
                        .doOnNext { view!!.showInputError(HOTWORD_ERROR_NONE) }
                        .subscribe {

                            val rules = NipValidator

                            val hasNumbers = rules.hasNumber(it)
                            val hasUpperCase = rules.hasUpperCase(it)
                            // While the input is blank these rules are reported as met
                            val hasLowerCase = if (it.trim { c -> c <= ' ' }.isEmpty()) true else rules.hasLowerCase(it)
                            // The trim predicate drops leading and trailing characters at or below
                            // the space code, so input such as "  \t" counts as blank.
                            val hasSpecialChar = if (it.trim { c -> c <= ' ' }.isEmpty()) true else rules.hasSpecialChar(it)
                            // True when the typed text contains the loaded name, e.g. name "ana"
                            // and input "xana9"; before the name loads, currentHotword.toString()
                            // yields the text "null", which is searched for instead.
                            val containsCurrentHotword = if (it.trim { c -> c <= ' ' }.isEmpty()) true else it.contains(currentHotword.toString())
                            val hasSequence = if (it.trim { c -> c <= ' ' }.isEmpty()) true else rules.hasConsecutiveChars(it)
                            val hasState = false

                            view!!.showPasswordRules(hasNumbers, hasLowerCase, hasSpecialChar, hasUpperCase, containsCurrentHotword, hasSequence, hasState)
                            newHotword = it
                        }
        )
    }

    private fun bindDependencies(view: PreactivationPasswordView) {
        bindView(view)
    }

    /**
     * submit never shows progress itself; a failed validation sets one input error and then hides
     * progress, and only the last branch makes a request.
     */
    fun submit() {

        if (validateForm(view!!)) {
            view!!.clearInputErrors()
            // Recovery mode is checked before the pending flag, so it shows success without a
            // request even when a recovery is pending.
            if (view!!.isRecoveryMode()) {
                view!!.showRecoverySuccess()
                view!!.hideProgress()
            } else if (view!!.hasPendingRecovery()) {
                view!!.showRecoveryPending()
            } else {
                recoverPassword(view!!)
            }
        } else {
            view!!.hideProgress()
        }
    }

    /**
     * Checks run in order and the first failure sets its single error: empty new value, rejected
     * or equal to the current name, empty confirmation, mismatch, then equal to the stored
     * password. E.g. a new value NipValidator accepts with a null confirmation gives
     * HOTWORD_CONFIRM_ERROR_EMPTY.
     */
    private fun validateForm(view: PreactivationPasswordView): Boolean {
        return if (newHotword.isNullOrEmpty().not()) {
            if (NipValidator.isValid(newHotword) && newHotword != currentHotword) {
                return when {
                    confirmHotword.isNullOrEmpty() -> {
                        view.showInputError(HOTWORD_CONFIRM_ERROR_EMPTY)
                        false
                    }
                    newHotword != confirmHotword -> {
                        view.showInputError(HOTWORD_CONFIRM_INVALID)
                        false
                    }
                    newHotword == currentPassword -> {
                        view.showInputError(HOTWORD_EQUAL_TO_CURRENT)
                        false
                    }
                    else -> true
                }
            } else {
                view.showInputError(HOTWORD_ERROR_INVALID)
                false
            }
        } else {
            view.showInputError(HOTWORD_ERROR_EMPTY)
            false
        }
    }

    /**
     * Checks the new value through checkCurrentPassword off the main thread; success hides
     * progress, reports the sent state and saves the new value to userSession, failure logs under
     * canonicalName and shows a message.
     */
    private fun recoverPassword(view: PreactivationPasswordView) {

        view.showProgress()

        // The callbacks use the view passed in at submit time, not whichever view is attached when
        // the result arrives.
        subscriptions.manageSubscription(
                passwordRepository!!.checkCurrentPassword(newHotword)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(LifecycleTransformers.deliverToView(this))
                        .subscribe(
                                {

                                    view.hideProgress()
                                    view.showRecoverySent()

                                    userSession!!.savePassword(newHotword)
                                },
                                {
                                    AppLogger.logException(canonicalName, it!!.message, it.cause)

                                    view.hideProgress()
                                    when(it) {
                                        is ServiceError -> view.showMessage(it.message.toString(), "")
                                        else -> view.showMessage("Ha ocurrido un error de conexión", "")
                                    }
                                }))
    }

    fun setToken(value: String?) {
        token = value
    }

    /**
     * Same flow as recoverPassword but sends the new value with token and reports a change
     * success; errors go to ErrorMessageAction, which does not log them.
     */
    fun changePassword(view: PreactivationPasswordView) {

        view.showProgress()

        subscriptions.manageSubscription(
                passwordRepository!!.changePassword(newHotword, token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(LifecycleTransformers.deliverToView(this))
                        .subscribe({

                            view.hideProgress()
                            view.showChangeSuccess()

                            userSession!!.savePassword(newHotword)
                        }, ErrorMessageAction(view))
        )
    }
}
