/*
 * Presenter for the user profile screen, built on ThirtyInch with RxJava 1, feeding an
 * AccountListView. Attaching a view loads the signed-in user's name, surname, phone and email into
 * the view. loadEmailAddresses fetches the user's email data, shows the title and the personal
 * address with its validation state, and then always hands over to filterAccountAxis.
 * filterAccountAxis sends the eligible local accounts, encrypted, to the selection service and
 * shows only the local products whose numbers come back. updateEmail requests an OTP for a new
 * personal address; the email field set by loadEmailAddresses is later read by loadUserData's
 * title step.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.presenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.scheduling.ObservableTransformerFactory
import ObmeVia.scheduling.SchedulersTransformerFactory
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.DialogCallbacks
import rx.functions.Action1
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.model6.BaseResponse
import ObmeVia.analytics.AnalyticsHelperImpl
import ObmeVia.qualifiers.AccountsQualifiers
import ObmeVia.cvv3.RepositoryImpl as AccountStatementsInteractor

import android.app.Dialog
import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.google.firebase.crashlytics.FirebaseCrashlytics

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.AccountModel
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.AccountsResponse
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.GetEmailResponse
import mx.com.dradatro.bancadigital.profile.profileuser.domain.email_address.EmailAddressInteractorImpl
import mx.com.dradatro.bancadigital.profile.profileuser.domain.select_axis_acc.SelectAxisAccInteractor
import mx.com.dradatro.bancadigital.profile.profileuser.view.AccountListView
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.containsAccountValid
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

import org.apache.commons.lang3.StringUtils

class ProfileUserPresenter(val mContext: Context, val profileUserView: AccountListView) : TiPresenter<AccountListView>() {

    /**
     * Class name kept as a log tag; nothing in this class reads it.
     */
    private val tag = ProfileUserPresenter::class.java.canonicalName
    /**
     * Each collaborator is built lazily on first use, so a presenter that never loads emails or
     * accounts never creates those interactors.
     */
    private val emailAddressInteractor: EmailAddressInteractorImpl by lazy { EmailAddressInteractorImpl() }
    private val accountStatementsInteractor: AccountStatementsInteractor by lazy { AccountStatementsInteractor() }
    private val rxSchedulersProvider: ObservableTransformerFactory by lazy { SchedulersTransformerFactory() }
    private val selectAxisAccInteractor: SelectAxisAccInteractor by lazy { SelectAxisAccInteractor() }

    /**
     * Holds every stream this presenter starts. manageViewSubscription streams end when the view
     * detaches; manageSubscription streams live until the presenter is destroyed.
     */
    private val subscriptions = SubscriptionManager(this)
    /**
     * Last user name from the email service. It stays null until loadEmailAddresses gets a success
     * code with a non-null user.
     */
    private var email : String? = null

    /**
     * Waits for the login record and needs both a non-empty name and a non-empty phone before
     * asking analytics for the user name that completes the details.
     */
    private fun loadUserData() {
        subscriptions.manageViewSubscription(LogInGatewayImpl()
            .observeLogIn()
            .compose(rxSchedulersProvider.getTransformer())
            .compose(LifecycleTransformers.deliverLatestToView(this@ProfileUserPresenter))
            .subscribe(object : Action1<LogIn> {
                override fun call(logIn: LogIn?) {
                    if (logIn != null) {
                        if (!TextUtils.isEmpty(logIn.nombre)) {

                            if (!TextUtils.isEmpty(logIn.telefono)) {

                                subscriptions.manageViewSubscription(AnalyticsHelperImpl()
                                    .name
                                    .compose(rxSchedulersProvider.getTransformer())
                                    .subscribe(object : Action1<String> {
                                        override fun call(userName: String) {
                                            // Only a 10-digit numeric value replaces the stored phone
                                            val number = if (userName.length == 10 && StringUtils.isNumeric(userName)) {
                                                userName
                                            } else {
                                                logIn.telefono
                                            }
                                            val email = if (!TextUtils.isEmpty(logIn.correo)) {
                                                logIn.correo
                                            } else {
                                                ""
                                            }

                                            // The view is read when the name arrives; this stream
                                            // is released when the view detaches.
                                            view!!.showAccountDetails(
                                                WordUtils.capitalizeFully(
                                                    logIn.nombre,
                                                    ' '
                                                ),
                                                WordUtils.capitalizeFully(
                                                    logIn.apePaterno,
                                                    ' '
                                                ),
                                                number!!, email!!, "", ""
                                            )

                                        }
                                    }))
                            }

                            // This reads the field, not the local email inside the analytics
                            // callback. On a first attach, before loadEmailAddresses has
                            // succeeded, it is still null and no title is shown.
                            if (email != null && email!!.isNotEmpty()){
                                profileUserView.showTitle(email!!)
                            }
                        }
                    }
                }
            }));
    }

    /**
     * Builds one AccountModel per product, in the same order. Alias, number and balance are
     * URL-safe encrypted before leaving the device, while product and subproduct stay plain. An
     * empty list gives an empty list.
     */
    private fun mapAccounts(accounts: List<AccountProduct>): List<AccountModel> {
        val newAccounts = ArrayList<AccountModel>()
        for (accUsr in accounts) {
            val account = AccountModel()
            account.accountName = EncryptWS.encryptSafeUrl(accUsr.alias)
            account.accountNumber = EncryptWS.encryptSafeUrl(accUsr.accountNumber)
            account.balance = EncryptWS.encryptSafeUrl(accUsr.balance)
            account.product = accUsr.product
            account.subproduct = accUsr.subProduct
            newAccounts.add(account)
        }
        System.out.println("CUENTAEJE::las cuentas a enviar son $newAccounts")
        return newAccounts
    }

    // Keeps the accounts whose number matches a decrypted account number from the service
    private fun filterNewAccounts(down: ArrayList<AccountModel>, upper: List<AccountProduct>) : ArrayList<AccountProduct>{
        // Result order follows upper, not down. A product is added once for every matching entry
        // in down, so a number returned twice appears twice. Example: upper [A, B] and down
        // holding only B's encrypted number gives [B].
        val accountl = ArrayList<AccountProduct>()
        upper.forEach { cAxis ->
            down.forEach { cUsr->
                if (cAxis.accountNumber.equals(EncryptWS.decryptTrimmed(cUsr.accountNumber))){
                    accountl.add(cAxis)
                }
            }
        }
        System.out.println("CUENTAEJE::las nuevas cuentas son $accountl");
        return accountl
    }

    /**
     * Only accounts whose codes are in WITH_PROXIMITY_QUALIFIERS are considered. The true flag and
     * the callback's accounts list come from containsAccountValid.
     */
    public fun filterAccountAxis(){
        val savingsAccountCodes = AccountsQualifiers.WITH_PROXIMITY_QUALIFIERS
        containsAccountValid(savingsAccountCodes, true) { isContainsAccounts, accounts ->
            System.out.println("presenter::isContainsAccounts::$isContainsAccounts")
            if (isContainsAccounts) {
                // Paired with showMessage(0) in both the result and error callbacks, so the
                // indicator is cleared whichever way the request ends.
                profileUserView.showMessage(1)
                subscriptions.manageSubscription(
                    selectAxisAccInteractor.selectAxisAccounts(mapAccounts(accounts))
                    .compose(rxSchedulersProvider.getTransformer())
                    .compose(LifecycleTransformers.deliverLatestToView(this@ProfileUserPresenter))
                    .subscribe(object : Action1<AccountsResponse> {
                        override fun call(result: AccountsResponse?) {
                            var response : AccountsResponse = AccountsResponse()
                            profileUserView.showMessage(0)


                            // Progress stays visible only when the service returned at least one
                            // account. A non-zero code on the next check hides it again.
                            profileUserView.setProgressVisible(!result!!.accounts.isNullOrEmpty())
                            response = result


                            // Any non-zero code ends the flow: the view gets no account list, and
                            // the code, folio and description go to Crashlytics as a log line, not
                            // as an exception.
                            if (response.codigoOperacion != 0) {
                                profileUserView.setProgressVisible(false)
                                FirebaseCrashlytics
                                    .getInstance()
                                    .log("Error::Cuenta Eje::Codigo->${response.codigoOperacion}::Folio->${response.folio}::Mensaje ->${response.descripcion}")
                                return
                            }

                            System.out.println("CUENTAEJE::las cuentas regresadas son ${response.accounts}")
                            System.out.println("CUENTAEJE::contiene datos la lista  ${!(response.accounts.isNullOrEmpty())}")

                            // Accounts are shown only when the code is zero. The service list goes
                            // in encrypted and is decrypted inside filterNewAccounts, and the
                            // local products are the ones kept.
                            profileUserView.showAccounts(filterNewAccounts(response.accounts, accounts))

                        }
                    }, object : Action1<Throwable> {
                        override fun call(throwable: Throwable?) {
                            profileUserView.showMessage(0)
                            profileUserView.setProgressVisible(false)
                            FirebaseCrashlytics.getInstance().recordException(throwable!!)
                        }
                    }))
            } else {
                // No eligible account means no request is made, so the progress indicator is
                // simply hidden.
                profileUserView.setProgressVisible(false)
            }
        }

    }


    /**
     * Must run for the account list to appear, since filterAccountAxis is started only from its
     * success callback.
     */
    fun loadEmailAddresses() {
        profileUserView.showMessage(1)

        subscriptions.manageSubscription(emailAddressInteractor.getEmail()
            .compose(rxSchedulersProvider.getTransformer())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(object : Action1<GetEmailResponse> {
                override fun call(emailAddresses: GetEmailResponse) {
                    if (emailAddresses.codigoOperacion == 0) {

                        if(emailAddresses.user != null){
                            // Title and field are set together, which lets a later loadUserData
                            // pass show the same title.
                            profileUserView.showTitle(emailAddresses.user)
                            email = emailAddresses.user
                        }

                        for (emailAddress in emailAddresses.emailAddresses) {
                            // Both the type and the status text are compared ignoring case.
                            // showAccountStatus is called once for each personal entry, and the
                            // flag is true only when the status reads "Correo validado".
                            if (GetEmailResponse.EmailType.PERSONAL.value.equals(emailAddress.type, true)) {
                                profileUserView.showAccountStatus(emailAddress.email,
                                    "Correo validado".equals(emailAddress.status, true))
                            }
                        }

                    }

                    // Runs for any delivered response, success code or not, so the account
                    // filtering always follows an answered email request.
                    profileUserView.showMessage(0)
                    filterAccountAxis()
                }
            }, object : Action1<Throwable> {
                // On a transport error a generic alert is shown and filterAccountAxis is not
                // started, so the account list is not loaded.
                override fun call(ignored: Throwable?) {
                    profileUserView.showMessage(0)

                    Utils.showAlertDialog(mContext, "", mContext
                        .getString(R.string.general_error_service),
                        mContext.getString(R.string.btn_accept),
                        null, "", null, null)

                }
            }))
    }

    /**
     * Each attach starts a fresh login stream; the previous one ended when the view detached.
     */
    override fun onAttachView(view: AccountListView) {
        super.onAttachView(view)
        loadUserData()
    }

    /**
     * The address is sent with the PERSONAL type value, and the success branch marks the address
     * as not yet validated until the OTP flow finishes.
     */
    fun updateEmail(email: String?) {
        // Uses the attached view here but profileUserView for the status below; both must be
        // present while the request runs.
        view!!.showMessage(1)
        subscriptions.manageSubscription(accountStatementsInteractor.requestOtp(email, GetEmailResponse.EmailType.PERSONAL.value)
            .compose(rxSchedulersProvider.getTransformer())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(object : Action1<BaseResponse> {
                override fun call(updateEmail: BaseResponse) {
                    view!!.showMessage(0)
                    if (updateEmail.codigoOperacion == 0) {

                        profileUserView.showAccountStatus(email!!, false)

                    } else {
                        // mContext has to be a FragmentActivity for this cast; the dialog shows
                        // the service's description and folio, and closing it only dismisses it.
                        Utils.showServiceErrorFragment((mContext as FragmentActivity)
                            .supportFragmentManager,
                            "Operación no realizada",
                            updateEmail.descripcion,
                            updateEmail.folio,
                            false,
                            "",
                            true,
                            "",
                            object : DialogCallbacks {
                                override fun onCancel(dialog: Dialog) {
                                    dialog.dismiss()
                                }
                            }
                        )
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(error: Throwable?) {
                    view!!.showMessage(0)
                    // A transport error shows the same dialog with the generic service message and
                    // an empty folio.
                    Utils.showServiceErrorFragment((mContext as FragmentActivity)
                        .supportFragmentManager,
                        "Operación no realizada",
                        mContext.getString(R.string.general_error_service),
                        "",
                        false,
                        "",
                        true,
                        "",
                        object : DialogCallbacks {
                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                            }
                        }
                    )
                }
            }))
    }



}
