/*
 * Presenter for a supermarket QR payment flow. It selects funding accounts, loads the merchant
 * history, submits QR payments and logs in again with stored credentials. All collaborators are
 * built once in init, and the login gateway is taken from the view, so the view must be ready to
 * supply it at construction. Results return to the view or appear as error dialogs, and several
 * failure paths finish the hosting activity, which must be a FragmentActivity because the context
 * is cast to one. The retried flag set by loadCredentials decides what doLoginSuperMarket does
 * after a successful login.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.presentation.presenter

import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.dialog.DialogCallbacks
import rx.functions.Action1
import rx.functions.Func2
import ObmeVia.card.ProductCodeLists
import ObmeVia.profile.ProfileFetcher
import ObmeVia.qrpayment.SupermarketQrService as QrPaymentRepository
import ObmeVia.qrpayment.QrPaymentService
import rx.schedulers.Schedulers
import ObmeVia.sendaccounts2.AccountsContract
import ObmeVia.sendaccounts2.AccountsPresenter
import ObmeVia.session.SessionDataRepositoryImpl
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.supermarket.AccountSelectView
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.preference.PreferenceManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.service.exception.EmptyLocationError
import mx.com.dradatro.bancadigital.common.data.service.exception.FakeLocationError
import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showErrorService
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.UnlockUserException
import mx.com.dradatro.bancadigital.login.domain.UpdateAppException
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.AccountSelection
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceList
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceQRRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.ListaComerciosItem
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class SuperPresenter(private val mContext: Context, private val superView: AccountSelectView) : TiPresenter<AccountSelectView>() {
    /**
     * Set by loadCredentials and read later by doLoginSuperMarket and loadAccountSummaries, so it
     * reflects the most recent loadCredentials call.
     */
    private var retried = false
    private val tag = SuperPresenter::class.java.canonicalName
    /**
     * Public and filled only by loadQrHistory, which clears it first, so it holds the merchants
     * from the latest successful history response.
     */
    val commerceList = ArrayList<ListaComerciosItem>()
    /**
     * Latest payment result written by paymentSubscriber.onNext and read in its onCompleted; it is
     * never reset, so it keeps the value from an earlier payment until a new one arrives.
     */
    private var accountSelection: AccountSelection? = null
    private val accountsContract: AccountsContract
    private val qrPaymentService: QrPaymentRepository
    private val subscriptionManager: SubscriptionManager
    private val analyticsHelper: AnalyticsHelper
    private val logInGateway: LogInGateway

    /**
     * A custom getter builds a new Subscriber on each access, so every startQrPayment call gets a
     * fresh subscriber rather than reusing one that has already terminated.
     */
    private val paymentSubscriber: rx.Subscriber<AccountSelection>
        get() = object : rx.Subscriber<AccountSelection>() {
            override fun onNext(accountSelection: AccountSelection) {
                // The qualified name is needed because the parameter shadows the presenter field,
                // and onCompleted reads the field rather than this parameter.
                this@SuperPresenter.accountSelection = accountSelection
            }

            override fun onError(throwable: Throwable) {
                // Progress is cleared before the dialog appears, and dismissing it finishes the
                // activity with no result code set.
                superView.setProgress(0)
                FirebaseCrashlytics.getInstance().log("ErrorPagoQRSM")
                Utils.showServiceErrorFragment((mContext as FragmentActivity).supportFragmentManager, "Operación no realizada",
                        mContext.getString(R.string.general_error_service), "", true, "ACEPTAR", false, "", object : DialogCallbacks {
                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        mContext.finish()
                    }
                })
            }

            override fun onCompleted() {
                superView.setProgress(0)
                // This refers to the presenter field and is null when no onNext has run on this
                // presenter, so the generic error dialog is shown.
                if (accountSelection != null) {
                    // An operation code of 0 means success and shows the account info; any other
                    // code is treated as a rejection.
                    if (accountSelection!!.codigoOperacion == 0) {
                        superView.showAccountInfo(accountSelection!!)
                    } else {
                        // The title is built from the code, so a code of 5 gives "pantalla_5"; the
                        // description and folio from the response fill the error dialog.
                        superView.showTitle("pantalla_" + accountSelection!!.codigoOperacion)
                        Utils.showServiceErrorFragment((mContext as FragmentActivity).supportFragmentManager, "Operación no realizada",
                                accountSelection!!.descripcion, accountSelection!!.folio, true, "ACEPTAR", false, "", object : DialogCallbacks {
                            override fun onStart(dialog: Dialog?) {
                                superView.showTitle("btn")
                                dialog?.dismiss()
                                // Result code 100 is set before finish so that the calling screen
                                // can tell that the payment flow ended without success.
                                mContext.setResult(100)
                                mContext.finish()
                            }
                        })
                    }
                } else {
                    Utils.showServiceErrorFragment((mContext as FragmentActivity).supportFragmentManager, "Operación no realizada",
                            mContext.getString(R.string.general_error_service), "", true, "ACEPTAR", false, "", object : DialogCallbacks {
                        override fun onStart(dialog: Dialog?) {
                            dialog?.dismiss()
                            mContext.setResult(100)
                            mContext.finish()
                        }
                    })
                }
            }
        }

    init {
        this.analyticsHelper = AnalyticsHelperImpl()
        accountsContract = AccountsPresenter(SessionDataRepositoryImpl())
        // The gateway comes from the view, so getLoginInfo must already work when the presenter is
        // constructed.
        this.logInGateway = this.superView.getLoginInfo()
        this.qrPaymentService = QrPaymentService(mContext)
        // This handler ties subscriptions passed to manageSubscription to this presenter's
        // lifecycle; only the QR history subscription is registered with it.
        subscriptionManager = SubscriptionManager(this)
    }

    /**
     * Called only from the login success path when retried is true; its onNext refreshes the list
     * only if retried is still true when the summaries arrive.
     */
    private fun loadAccountSummaries() {
        accountsContract.loadAccountSummaries(object : rx.Subscriber<List<AccountSummary>>() {
            override fun onError(throwable: Throwable) {
                // A failure only shows an alert and leaves the screen open, unlike most other
                // errors here.
                superView.showAlert(mContext.getString(R.string.general_error_service))
            }

            override fun onNext(accountSummaries: List<AccountSummary>) {
                if (retried)
                    superView.refreshList()
            }

            override fun onCompleted() {}
        })
    }

    /**
     * Progress is turned on here and turned off in both onNext and onError; onCompleted does
     * nothing.
     */
    fun loadAccountsForAmount(amount: Double, emptyAllowed: Boolean) {
        superView.setProgress(1)
        accountsContract.loadSendableAccounts(object : rx.Subscriber<AccountListResponse>() {
            override fun onNext(response: AccountListResponse?) {
                superView.setProgress(0)
                // The response is force-unwrapped, so a null emission throws here instead of
                // reaching the filter.
                val accounts = response!!.accountAllowedsAux
                // Keeps accounts whose balance covers the amount, including exact matches; for
                // example, with amount 150.0, balances of 100.0 and 200.0 leave only the 200.0
                // account.
                val allowedCards = ArrayList(accounts.filter{it.doubleBalance >= amount})
                if (allowedCards.isNotEmpty()) {
                    superView.showAccounts(allowedCards)
                } else {
                    // With no eligible account, emptyAllowed decides between passing null to the
                    // view and warning about insufficient balance.
                    if (emptyAllowed)
                        superView.showAccounts(null)
                    else
                        superView.showAlert(mContext.getString(R.string.message_error_balance_insufficient))
                }
            }

            override fun onError(throwable: Throwable) {
                superView.setProgress(0)
                Utils.showServiceErrorFragment((mContext as FragmentActivity).supportFragmentManager, "Operación no realizada",
                        mContext.getString(R.string.general_error_service), "", true, "ACEPTAR", false, "",
                        object : DialogCallbacks {
                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                                mContext.finish()
                            }
                        })
            }

            override fun onCompleted() {}
        }, ProductCodeLists.codeSetB, true, true)
    }

    /**
     * The login runs on the IO scheduler and its results arrive on the main thread, because both
     * handlers touch the view and show dialogs.
     */
    protected fun doLoginSuperMarket(user: String?, pass: String?) {
        logInGateway.logInWithLocation(user, pass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object : Action1<LogIn> {
                    override fun call(logIn: LogIn) {
                        analyticsHelper.saveName(user)
                        analyticsHelper.savePassword(pass)
                    }
                })
                .subscribe(object : Action1<LogIn> {
                    override fun call(logIn: LogIn) {
                        // Continues only when the login reports no device change and the
                        // EXIST_LOGIN preference is true; otherwise the device-change alert is
                        // shown.
                        if (!logIn.isChangeMobile && PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getBoolean("EXIST_LOGIN", false)) {
                            val editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
                            // The hasLock preference is cleared before the list is reloaded.
                            editor.putBoolean("hasLock", false)
                            editor.apply()
                            // After a retry, account summaries are fetched first and refresh the
                            // list in their onNext; a first attempt refreshes the list directly.
                            if (retried)
                                loadAccountSummaries()
                            else
                                superView.refreshList()
                        } else {
                            // Both the accept button and cancelling the alert call showEmpty, so
                            // the view is cleared whichever way the dialog closes.
                            Utils.showAlertDialog(mContext, mContext.getString(R.string.app_name),
                                    "Detectamos que cambiaste de dispositivo, es necesario iniciar sesión antes de ingresar a esta opción.",
                                    mContext.getString(R.string.btn_accept),
                                    DialogInterface.OnClickListener { dialog, which -> superView.showEmpty() },
                                    "",
                                    null, DialogInterface.OnCancelListener { dialog -> superView.showEmpty() })
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        // The exception is logged before the type dispatch, so every failure kind
                        // is recorded.
                        AppLogger.logException(tag, throwable.message, throwable.cause)
                        // Unlock, service and update exceptions show their own message with one
                        // accept button that calls showEmpty; the message is force-unwrapped, so
                        // it must not be null.
                        if (throwable is UnlockUserException) {
                            Utils.showAlertDialog(mContext, mContext.getString(R.string.app_name),
                                    throwable.message!!,
                                    mContext.getString(R.string.btn_accept),
                                    DialogInterface.OnClickListener { dialog, which -> superView.showEmpty() },
                                    "",
                                    null, null)
                        } else if (throwable is ServiceError) {
                            Utils.showAlertDialog(mContext, mContext.getString(R.string.app_name),
                                    throwable.message!!,
                                    mContext.getString(R.string.btn_accept),
                                    DialogInterface.OnClickListener { dialog, which -> superView.showEmpty() },
                                    "",
                                    null, null)
                        } else if (throwable is FakeLocationError) {
                            (mContext as FragmentActivity).showErrorService("Permiso de ubicación", mContext.getString(R.string.location_is_fake),
                                    null, true, "ACEPTAR", false, null,
                                    { dialog ->
                                        dialog?.dismiss()
                                        superView.showEmpty()
                                    }, null
                            ) { dialog ->
                                dialog?.dismiss()
                                superView.showEmpty()
                            }
                        } else if (throwable is EmptyLocationError) {
                            (mContext as FragmentActivity).showErrorService("Permiso de ubicación", mContext.getString(R.string.location_is_fake),
                                    null, true, "ACEPTAR", false, null,
                                    { dialog ->
                                        dialog?.dismiss()
                                        superView.showEmpty()
                                    }, null
                            ) { dialog ->
                                dialog?.dismiss()
                                superView.showEmpty()
                            }
                        } else if (throwable is UpdateAppException) {
                            Utils.showAlertDialog(mContext, mContext.getString(R.string.app_name),
                                    throwable.message!!,
                                    mContext.getString(R.string.btn_accept),
                                    DialogInterface.OnClickListener { dialog, which -> superView.showEmpty() },
                                    "",
                                    null, null)
                        } else {
                            // Any other exception type gets the generic title and message.
                            Utils.showAlertDialog(mContext,
                                    mContext.getString(R.string.something_wrong_title),
                                    mContext.getString(R.string.something_wrong_message),
                                    "Aceptar",
                                    DialogInterface.OnClickListener { dialog, which -> superView.showEmpty() },
                                    "",
                                    null,
                                    null)
                        }
                    }
                })
    }

    fun logOut() {
        // Both outcomes call showEmpty, so the view ends up empty whether the logout succeeds or
        // fails.
        ProfileFetcher(SessionDataRepositoryImpl()).execute(object : rx.Subscriber<OperationInfo>() {
            override fun onNext(logOutResponse: OperationInfo) {
                superView.showEmpty()
            }

            override fun onError(throwable: Throwable) {
                superView.showEmpty()
            }

            override fun onCompleted() {}
        })
    }

    fun loadQrHistory() {
        superView.setProgress(1)
        // The list is cleared before the request, so a failed or rejected response leaves it empty
        // rather than stale.
        commerceList.clear()
        val s = qrPaymentService.getQrHistory()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<CommerceList> {
                    override fun call(response: CommerceList) {
                        superView.setProgress(0)
                        // Code 0 fills the list and passes the response's list to the view; it is
                        // cast to ArrayList, so it must be that type at runtime.
                        if (response.codigoOperacion == 0) {
                            commerceList.addAll(response.commerces)
                            superView.showCommerceList(response.commerces as ArrayList<ListaComerciosItem>)
                        } else {
                            // Any nonzero code shows the response description and folio, and the
                            // code is passed as a string for codeError.
                            showResultDialog("Operación no realizada", response.descripcion, response.folio, true, mContext.getString(R.string.btn_scratch_exit), false, "", response.codigoOperacion.toString())
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable?) {
                        superView.setProgress(0)
                        // Every error is reported as a connection problem with an empty folio and
                        // code.
                        showResultDialog("Operación no realizada", "Revisa tu conexion a internet", "", true, mContext.getString(R.string.btn_scratch_exit), false, "", "")
                    }
                })

        // Registering the subscription lets the presenter lifecycle end it if the screen goes away
        // before the response arrives.
        subscriptionManager.manageSubscription(s)
    }

    fun loadCredentials(retry: Boolean) {
        // Must be set before the login starts, because doLoginSuperMarket reads it in its success
        // branch.
        retried = retry
        // Pairs the stored user and password before logging in with them
        rx.Observable.zip<String, String, Map<String, String>>(analyticsHelper.getName(), analyticsHelper.getPassword(),
                object : Func2<String, String, Map<String, String>> {
                    override fun call(variableUser: String, variablePass: String): Map<String, String> {
                        // The keys "user" and "pass" must match the lookups in the subscriber
                        // below.
                        val map = HashMap<String, String>()
                        map["user"] = variableUser
                        map["pass"] = variablePass
                        return map
                    }
                }).subscribe(object : Action1<Map<String, String>> {
            override fun call(map: Map<String, String>) {
                // zip emits only once both sources have produced a value; if either source fails,
                // the error handler shows a toast and no login runs.
                doLoginSuperMarket(map["user"], map["pass"])
            }
        }, object : Action1<Throwable?> {
            override fun call(throwable: Throwable?) {
                Toast.makeText(mContext, "Error de operacion", Toast.LENGTH_SHORT).show()
            }
        })
    }

    fun startQrPayment(commerceQRRequest: CommerceQRRequest) {
        // Reading paymentSubscriber here builds a fresh subscriber for this payment.
        qrPaymentService.submitQr(commerceQRRequest, paymentSubscriber)
    }

    fun showResultDialog(title: String?, text: String?, folio: String?, imgVisibility: Boolean?, defaultButtonText: String?, otherButtonVisibility: Boolean?, otherButtonText: String?, codeError: String?) {
        // Every parameter except folio and codeError is force-unwrapped, so passing null for any
        // of them throws before the dialog is shown; codeError is not passed on.
        Utils.showResultDialogInternal((mContext as FragmentActivity).supportFragmentManager, false, title!!, text!!, folio, imgVisibility!!, defaultButtonText!!, otherButtonVisibility!!, otherButtonText!!, object : DialogCallbacks {
            // Both callbacks clear progress and dismiss the dialog, so the progress indicator is
            // off whichever callback the dialog invokes.
            override fun onShow(dialog: android.content.DialogInterface) {
                superView.setProgress(0)
                dialog.dismiss()
            }

            override fun onStart(dialog: Dialog) {
                superView.setProgress(0)
                dialog.dismiss()
            }
        })
    }
}
