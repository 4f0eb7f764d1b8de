/*
 * Drives the card direct-debit screen. loadLocation resolves the device coordinates and feeds them
 * to loadCaAccounts, which lists the accounts eligible for the debit. registerTdcDebit submits the
 * debit, and loadStatusTdc looks up a card's current status. Each request runs through
 * DirectDebitRepository on the io scheduler, with its results observed on the main thread, and is
 * handed to statusInteractor so the presenter's lifecycle owns the subscription. Loading is shown
 * to the view with showErrorCode(1) and cleared with showErrorCode(0) on answers, including inside
 * showErrorDialog. Failures end in a dialog in which two of the callbacks finish the hosting
 * activity.
 */
package ObmeVia.directdebit4

import ObmeVia.crypto.EncryptWS
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.directdebit3.DirectDebitApi
import ObmeVia.directdebit3.DirectDebitRepository
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.login.LogInRealmDataSource
import ObmeVia.permissions.PermissionRequester

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.location.Location

import androidx.fragment.app.FragmentActivity

import java.util.Collections

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.LocationService2
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker as DirectDebitTrackerImpl
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.CargoAutomaticoStatus
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.CuentasAptasCAResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.view.CredimaxDirectDebitView
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view.TdcDirectDebitView
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

 /**
  * The presenter is typed on CredimaxDirectDebitView, but every view update in this class goes to
  * tdcView, the TdcDirectDebitView passed to the constructor.
  */
 class TdcDirectDebitPresenter(context: Context, view: TdcDirectDebitView) : TiPresenter<CredimaxDirectDebitView>() {

    private val tag: String? = TdcDirectDebitPresenter::class.java.canonicalName
    private val context: Context = context
    val tdcView: TdcDirectDebitView = view
        get() = field
    private val repository: DirectDebitApi = DirectDebitRepository(context)
    /**
     * Every subscription made here is registered with this thirtyinch handler, which is bound to
     * this presenter and unsubscribes with the presenter's lifecycle.
     */
    private val statusInteractor: SubscriptionManager = SubscriptionManager(this)


    /**
     * Clears loading first. A null message falls back to the general service error text, and a
     * null folio or null button label becomes an empty string. The context must be a
     * FragmentActivity, because its support fragment manager hosts the dialog.
     */
    private fun showErrorDialog(message: String?, folio: String?, showRetry: Boolean, retryText: String?,showExit:Boolean,exitText: String?){
        tdcView.showErrorCode(0)
        val errorMessage = message ?: context.getString(R.string.general_error_service)
        val mensaje = folio ?: ""

        Utils.showResultDialogInternal(
            (context as FragmentActivity).supportFragmentManager,
            false,
            "Operación no realizada",
            errorMessage,
            mensaje,
            showRetry,
            retryText ?: "",
            showExit,
            exitText ?: "",
            object : DialogCallbacks{
                // onStart only dismisses the dialog. onShow and onCancel also finish the activity,
                // so leaving the dialog either of those ways closes the screen.
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    (getContext() as FragmentActivity).finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    (getContext() as FragmentActivity).finish()
                }


            }
        )
    }

    /**
     * lat and lng travel as strings. When called from loadLocation, they are either the device
     * coordinates or "0.0" and "0.0".
     */
    fun loadCaAccounts(lat: String?, lng: String?) {
        tdcView.showErrorCode(1)
        statusInteractor.manageSubscription(repository
                .getCuentasAptasCA(lat,lng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<CuentasAptasCAResponse?>{
                    override fun call(cuentasAptasCAResponse: CuentasAptasCAResponse?) {
                        tdcView.showErrorCode(0)
                        // A zero codigoOperacion with a non-empty cuentas list shows the accounts.
                        // A zero code with a null or empty list, and any non-zero code, both lead
                        // to the same unavailable-account dialog, which carries the response folio
                        // and offers exit only.
                        if(cuentasAptasCAResponse!!.codigoOperacion == 0){
                            if(cuentasAptasCAResponse.cuentas != null && cuentasAptasCAResponse.cuentas!!.size > 0){
                                val accounts = ArrayList<AccountProduct>()

                                for (i in cuentasAptasCAResponse.cuentas!!.indices) {
                                    val account = AccountProduct()
                                    // Lowercases the whole description and then capitalizes the
                                    // first letter. For example, "SAVINGS ACCOUNT" becomes
                                    // "Savings account".
                                    account.description = cuentasAptasCAResponse.cuentas!![i].getDescripcion()!!.toLowerCase().capitalize()
                                    account.accountNumber = EncryptWS.decryptSafeUrl(cuentasAptasCAResponse.cuentas!![i].getCuenta14())
                                    account.accountClabe = EncryptWS.decryptSafeUrl(cuentasAptasCAResponse.cuentas!![i].getClabe())
                                    // The decrypted saldo is parsed and divided by 100. For
                                    // example, "12345" gives 123.45, which is stored both as the
                                    // string "123.45" and as doubleBalance.
                                    val balance = java.lang.Double.parseDouble(EncryptWS.decryptSafeUrl(cuentasAptasCAResponse.cuentas!![i].getSaldo())).toDouble().div(100.0)
                                    account.balance = balance.toString()
                                    account.doubleBalance = java.lang.Double.parseDouble(EncryptWS.decryptSafeUrl(cuentasAptasCAResponse.cuentas!![i].getSaldo())) / 100
                                    accounts.add(account)
                                }

                                // Uses AccountProduct's own Comparable order, reversed, so the
                                // displayed order depends on its compareTo.
                                accounts.sortWith(Collections.reverseOrder())

                                tdcView.showAccounts(accounts)
                            }else{
                                showErrorDialog(
                                        getContext().getString(R.string.lbl_message_error_unavailable_account),
                                        cuentasAptasCAResponse.folio,
                                        false,
                                        "",
                                        true,
                                        "SALIR"
                                )
                            }

                        }else{
                            tdcView.showErrorCode(0)
                            showErrorDialog(
                                    getContext().getString(R.string.lbl_message_error_unavailable_account),
                                    cuentasAptasCAResponse.folio,
                                    false,
                                    "",
                                    true,
                                    "SALIR"
                            )
                        }
                    }

                },object: Action1<Throwable?> {
                    // On any transport error, the dialog shows the general service message with no
                    // folio and offers exit only.
                    override fun call(error: Throwable?) {
                        tdcView.showErrorCode(0)
                        showErrorDialog(
                                null,
                                null,
                                false,
                                "",
                                true,
                                "SALIR"
                        )
                    }
                }))

    }

    /**
     * Reads the LogIn record with id 0 from Realm synchronously through toBlocking and closes the
     * Realm before the result is used. It then passes nombre to the view's showError after
     * trimming leading and trailing spaces and control characters. It always returns Unit.
     */
    fun loadHolderName(): Unit? {
        val realm = RealmProvider.getRealm()
        var name = LogInRealmDataSource(realm).findById(0L).toBlocking().first() as LogIn
        realm.close()
        tdcView.showError(name.nombre.trim { it <= ' ' })
        return Unit
    }

    // Uses the device location when the permissions are granted, falling back to 0.0 coordinates on failure
    fun loadLocation(): Unit? {
        // The context must be an Activity, because the permission request is made through it.
        val activity = context as Activity
        statusInteractor.manageSubscription(PermissionRequester(activity)
                .request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(object : Action1<Boolean> {
                    // When permission is denied, nothing further happens and no accounts are
                    // requested.
                    override fun call(granted: Boolean) {
                        if (granted) {
                            try {
                                statusInteractor.manageSubscription(LocationService2(getContext()).lastLocation.subscribe(object : Action1<Location> {
                                    override fun call(location: Location) {
                                        tdcView.showInfo(location.latitude.toString(), location.longitude.toString())
                                        loadCaAccounts(location.latitude.toString(), location.longitude.toString())
                                    }
                                }, object : Action1<Throwable> {
                                    // A failed location lookup still loads accounts, using "0.0"
                                    // and "0.0", so the account list does not wait on a location
                                    // fix.
                                    override fun call(throwable: Throwable) {
                                        AppLogger.logError("ActivateCardPresenterImpl", throwable.message, throwable.cause)
                                        tdcView.showInfo("0.0", "0.0")
                                        loadCaAccounts("0.0", "0.0")
                                    }
                                }))
                            } catch (e: SecurityException) {
                                // A SecurityException restarts loadLocation, which asks for the
                                // permissions again.
                                e.printStackTrace()
                                loadLocation()
                            }
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(error: Throwable) {
                        error.printStackTrace()
                        // An error from the permission request also restarts the whole flow from
                        // the permission prompt.
                        loadLocation()
                    }
                }))
        return Unit
    }

    /**
     * Returns the constructor's context. The callbacks use it for strings, for the tracker and to
     * finish the activity.
     */
    fun getContext(): Context {
        return context;
    }

     /**
      * Submits the debit through updateDirectDebit. tdcSuatCrediticia is not sent with the
      * request; it is used only when tracking a rejected answer. A zero codigoOperacion only
      * dismisses the loading.
      */
     fun registerTdcDebit(
             tdcAccount: String?,
             guid: String?,
             cardholderName: String?,
             accountNumber: String?,
             minPaymentType: Int,
             paymentAmount: String?,
             altaFolio: String?,
             altaFechaHora: String?,
             latitud: String?,
             longitud: String?,
             tdcSuatCrediticia: String?
     ) {
         tdcView.showErrorCode(1)
         statusInteractor.manageSubscription(repository
                 .updateDirectDebit(
                         tdcAccount,
                         guid,
                         cardholderName,
                         accountNumber,
                         minPaymentType,
                         paymentAmount,
                         altaFolio,
                         altaFechaHora,
                         latitud,
                         longitud
                 )
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(object : Action1<CargoAutomaticoStatus?>{
                     override fun call(cargoAutomaticoStatus: CargoAutomaticoStatus?) {
                         tdcView.showErrorCode(0)
                         if(cargoAutomaticoStatus!!.codigoOperacion == 0){
                             tdcView.dismissLoading()
                         }else{
                             // A non-zero codigoOperacion is tracked as ERROR_CA, with the suat
                             // value and the code as text, before the retry-or-exit dialog
                             // appears. tdcSuatCrediticia must be non-null on this path because of
                             // the !! operator.
                             DirectDebitTrackerImpl(getContext()).trackError(DirectDebitTracker.DirectDebitEvent.ERROR_CA, tdcSuatCrediticia!!, cargoAutomaticoStatus.codigoOperacion.toString())
                             showErrorDialog(
                                     null,
                                     null,
                                     true,
                                     "REINTENTAR",
                                     true,
                                     "SALIR"
                             )
                         }
                     }

                 }, object : Action1<Throwable?> {
                     // Transport errors are not tracked. They only show the generic retry-or-exit
                     // dialog, and showErrorDialog clears the loading.
                     override fun call(error: Throwable?) {
                         showErrorDialog(
                                 null,
                                 null,
                                 true,
                                 "REINTENTAR",
                                 true,
                                 "SALIR"
                         )
                     }

                 }))
     }

     /**
      * Launched from a notification, the card, its contract and its product alias come from the
      * notification's extras; the card's direct-debit status is looked up with them and answered
      * through showTdcStatus. The loading is started here, since loadStatusTdc only clears it.
      */
     fun registerDebitFromNotification(tarjeta: String?, contrato: String?, alias: String?) {
         tdcView.showErrorCode(1)
         loadStatusTdc(tarjeta, contrato, alias)
     }

     /**
      * Does not set showErrorCode(1) itself, so callers that want loading shown, such as
      * registerDebitFromNotification, set it first.
      */
     fun loadStatusTdc(guid: String?, cardholderName: String?, suatCrediticia: String?) {
         statusInteractor.manageSubscription(
                 repository.getStatusTdc(guid,cardholderName,suatCrediticia)
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(object: Action1<StatusTDCResponse?>{
                                override fun call(statusTdc: StatusTDCResponse?) {
                                    tdcView.showErrorCode(0)
                                    // A zero codigoOperacion hands the response to showTdcStatus.
                                    // Otherwise the dialog shows the response's descripcion and
                                    // folio, and a null descripcion falls back to the general
                                    // service error.
                                    if(statusTdc!!.codigoOperacion == 0){
                                        tdcView.showTdcStatus(statusTdc)
                                    }else{
                                        showErrorDialog(
                                                statusTdc.descripcion,
                                                statusTdc.folio,
                                                true,
                                                "REINTENTAR",
                                                true,
                                                "SALIR"
                                        )
                                    }
                                }

                         }, object: Action1<Throwable?>{
                                // On a transport error, the dialog shows the generic service
                                // message, no folio, and both retry and exit labels.
                                override fun call(error: Throwable?) {
                                    tdcView.showErrorCode(0)
                                    showErrorDialog(
                                            null,
                                            null,
                                            true,
                                            "REINTENTAR",
                                            true,
                                            "SALIR"
                                    )
                                }
                            }
                         )
         )
     }
 }
