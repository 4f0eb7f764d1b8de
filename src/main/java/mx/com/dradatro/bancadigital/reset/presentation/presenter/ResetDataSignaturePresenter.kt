/*
 * Checks a birth date and postal code entered on a ResetDataSignatureView, then asks ResetUseCase
 * for a token and saves it through Router. Each attach binds three view streams. Postal code edits
 * are stored in a field. Submit clicks show a confirmation. Continue clicks pass through
 * isFormValid, which also parses and stores birthDate. A valid click goes to one of two use case
 * calls, chosen by the selected index. Both submit methods read the two fields with !!, so they
 * must run only after isFormValid has returned true.
 */
package mx.com.dradatro.bancadigital.reset.presentation.presenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers
import ObmeVia.reset.ResetUseCase
import ObmeVia.navigation.Router
import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.reset.presentation.view.ResetDataSignatureView
import net.grandcentrix.thirtyinch.TiPresenter
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * The presenter logic of the [ResetDataSignatureView] view. Also
 * contains the handling of events related to the ResetDataSignature.
 */
class ResetDataSignaturePresenter(
    private val resetInteractor: ResetUseCase,
    private val tokenDataInteractor: Router
) : TiPresenter<ResetDataSignatureView>() {

    /**
     * In ThirtyInch, view subscriptions are dropped when the view detaches, which is why
     * onAttachView binds them again on every attach. Those added with manageSubscription last
     * until the presenter is destroyed.
     */
    private val subscriptions = SubscriptionManager(this)

    /**
     * Written only by isFormValid after a successful parse. postalCode is written only by the
     * postal code stream.
     */
    private var birthDate: DateTime? = null
    private var postalCode: String? = null

    override fun onAttachView(view: ResetDataSignatureView) {
        super.onAttachView(view)
        bindPostalCodeInput()
        bindCancelClick()
        bindContinueClick()
    }

    /**
     * Listens to observeSubmitClicks, and every click shows the confirmation. deliverLatestToView
     * holds an emission until a view is attached.
     */
    private fun bindCancelClick() {
        subscriptions.manageViewSubscription(view!!
            .observeSubmitClicks()
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(
                object : Action1<Void?> {
                    override fun call(aVoid: Void?) {
                        view!!.showConfirmation()
                    }
                }
            )
        )
    }

    /**
     * The q step runs for every value and shows POSTAL_CODE_ERROR_NULL when an edit leaves the
     * field empty, before being stored.
     */
    private fun bindPostalCodeInput() {
        subscriptions.manageViewSubscription(view!!
            .observePostalCode()
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .map(CharSequenceToString)
            .doOnNext(
                object : Action1<String?> {
                    override fun call(result: String?) {
                        if (result.isNullOrEmpty()) view!!.showInputError(ResetDataSignatureView.InputError.POSTAL_CODE_ERROR_NULL)
                    }
                }
            )
            .subscribe(object : Action1<String?> {
                override fun call(s: String?) {
                    // An empty edit is still stored as "", so isFormValid then reports
                    // POSTAL_CODE_ERROR_EMPTY for it.
                    postalCode = s
                }
            })
        )
    }

    /**
     * isFormValid runs once per click and shows its own error when it fails. A click that passes
     * shows the confirmation and the loading view. Selected index 1 goes to fetchSecurityQuestion;
     * any other index goes to validateBirthData.
     */
    private fun bindContinueClick() {
        subscriptions.manageViewSubscription(view!!
            .observeContinueClicks()
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .filter(object : Func1<Any?, Boolean> {
                override fun call(o: Any?): Boolean {
                    return isFormValid
                }
            })
            .subscribe(object : Action1<Any?>{
                override fun call(o: Any?) {
                    view!!.showConfirmation()
                    view!!.showView(ResetDataSignatureView.DisplayView.LOADING_VIEW)
                    if (view!!.getSelectedIndex() == 1) {
                        view!!.showProgress()
                        submitResetDataAlternate()
                    } else {
                        view!!.showProgress()
                        submitResetData()
                    }
                }
            })
        )
    }

    /**
     * Reads the birth date from getPostalCode and requires dd/MM/yyyy shape, e.g. "05/03/1990";
     * the postal code comes from the stored input.
     */
    private val isFormValid: Boolean
        get() {
            val birthDate = view!!.getPostalCode()
            val pattern = "\\d{2}/\\d{2}/\\d{4}"
            // The regex checks shape only, so "31/02/2020" passes here and is rejected by the Joda
            // parser below.
            if (birthDate.isNotEmpty() && birthDate.matches(pattern.toRegex())) {
                // The checks run in order and each call shows at most one error. A bad date is
                // reported before any postal code problem. For example, "5/3/1990" fails the regex
                // and gives BIRTH_DATE_ERROR_EMPTY even when the postal code is empty.
                if (postalCode != null && !postalCode!!.isEmpty()) {
                    if (!NipValidator.NipRules.isValidPostalCode(postalCode)) {
                        view!!.showInputError(ResetDataSignatureView.InputError.POSTAL_CODE_ERROR_INVALID)
                        return false
                    }
                } else {
                    view!!.showInputError(ResetDataSignatureView.InputError.POSTAL_CODE_ERROR_EMPTY)
                    return false
                }
            } else {
                view!!.showInputError(ResetDataSignatureView.InputError.BIRTH_DATE_ERROR_EMPTY)
                return false
            }

            try {
                // The local val birthDate shadows the field, so this. is needed to store the
                // parsed DateTime that the submit methods read.
                this.birthDate = DateTimeFormat.forPattern("dd/MM/yyyy").parseDateTime(birthDate)
            } catch (e: IllegalArgumentException) {
                // A date that fails to parse reuses the BIRTH_DATE_ERROR_EMPTY error.
                view!!.showInputError(ResetDataSignatureView.InputError.BIRTH_DATE_ERROR_EMPTY)
                return false
            }
            return true
        }

    private fun submitResetData() {
        // Runs on the io scheduler, and the result comes back on the main thread. On success it
        // hides progress, shows the form and saves the returned string as the token.
        subscriptions.manageSubscription(resetInteractor.validateBirthData(birthDate!!, postalCode!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(object : Action1<String> {
                override fun call(authToken: String) {

                    view!!.hideProgress()
                    view!!.showForm()
                    tokenDataInteractor.saveToken(authToken)
                }
            },
                object : Action1<Throwable?> {
                    override fun call(throwable: Throwable?) {
                        view!!.hideProgress()
                        view!!.showView(ResetDataSignatureView.DisplayView.FORM_VIEW)
                        // A ServiceError shows its message and response code, both read with !!.
                        // Any other throwable shows the generic error.
                        if (throwable is ServiceError) {
                            view!!.showMessage(
                                throwable.message!!,
                                throwable.getCodeResponse()!!
                            )
                        } else {
                            view!!.showGenericError()
                        }
                    }
                }
            ))
    }

    /**
     * Same flow as submitResetData, but it calls fetchSecurityQuestion. The token is saved before
     * the view switches to FORM_VIEW.
     */
    private fun submitResetDataAlternate() {
        subscriptions.manageSubscription(resetInteractor.fetchSecurityQuestion(birthDate!!, postalCode!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(object : Action1<String> {
                override fun call(o: String) {
                    view!!.hideProgress()
                    tokenDataInteractor.saveToken(o)
                    view!!.showView(ResetDataSignatureView.DisplayView.FORM_VIEW)
                    view!!.showForm()
                }
            },
                object : Action1<Throwable?> {
                    override fun call(throwable: Throwable?) {
                        view!!.hideProgress()
                        view!!.showView(ResetDataSignatureView.DisplayView.FORM_VIEW)
                        if (throwable is ServiceError) {
                            view!!.showMessage(
                                throwable.message!!,
                                throwable.getCodeResponse()!!
                            )
                        } else {
                            view!!.showGenericError()
                        }
                    }
                }
            ))
    }

    /**
     * Turns each postal code text emission into a String before it is checked and stored.
     */
    private object CharSequenceToString : Func1<CharSequence, String> {
        override fun call(charSequence: CharSequence): String {
            return charSequence.toString()
        }
    }
}
