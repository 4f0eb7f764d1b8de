/*
 * Drives a direct-debit registration screen: it fetches eligible accounts, reads the stored holder
 * name and device location, submits the registration and loads notifications, passing each result
 * to the view given to the constructor. Remote calls run on the IO scheduler, deliver on the main
 * thread and are registered with the presenter's subscription handler. Failures of the three
 * remote calls go through showErrorDialog, which also resets the loading state to 0.
 * loadEligibleAccounts and sendDirectDebit set the loading state to 1 before they send their
 * request.
 */
package ObmeVia.presenter10

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.directdebit3.DirectDebitApi
import ObmeVia.directdebit3.DirectDebitRepository
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.login.LogInRealmDataSource
import ObmeVia.permissions.PermissionRequester

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import java.util.Collections
import java.util.Locale

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.LocationService2
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker.DirectDebitEvent
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker as DirectDebitTrackerImpl
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.view.CredimaxDirectDebitView
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

class DirectDebitCredimaxPresenter
/**
 * mContext is cast to FragmentActivity in showErrorDialog and to Activity in requestLocation, so
 * it must be an activity of that kind or those casts throw.
 */
constructor(private var mContext: Context, private val view: CredimaxDirectDebitView) : TiPresenter<CredimaxDirectDebitView>() {

    private val className: String = DirectDebitCredimaxPresenter::class.java.canonicalName
    private val accountsSource: DirectDebitApi = DirectDebitRepository(mContext)
    // Each subscription passed to manageSubscription is held by this handler, which is bound to
    // this presenter's lifecycle.
    private val subscriptions = SubscriptionManager(this)

    // Resets the loading state to 0, then shows a failure dialog titled "Operación no realizada".
    // A null statusText falls back to general_error_service and a null folio becomes an empty
    // string. The button flags and labels are passed on unchanged.
    private fun showErrorDialog(statusText: String? = null, folio: String? = null, showNegative: Boolean = true, negativeText: String = "",
                                showPositive: Boolean = true, positiveText: String = "") {
        view.setLoadingState(0)
        Utils.showResultDialogInternal((mContext as FragmentActivity).supportFragmentManager,
                false, "Operación no realizada",
                statusText ?: mContext.getString(R.string.general_error_service), folio ?: "", showNegative, negativeText, showPositive, positiveText, object : DialogCallbacks {
            // onShow and onCancel both dismiss the dialog and leave the screen through
            // navigateBack, while onStart only dismisses it.
            override fun onShow(dialog: DialogInterface) {
                dialog.dismiss()
                view.navigateBack()
            }

            override fun onStart(dialog: Dialog) {
                dialog.dismiss()
            }

            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
                view.navigateBack()
            }
        })

    }

    // Code 0 with at least one account shows the sorted list. Code 0 with a null or empty list
    // shows the unavailable-account dialog. Any other code, or a stream error, shows a dialog with
    // only the "SALIR" button and the response's description.
    fun loadEligibleAccounts(type: String?, category: String?) {
        view.setLoadingState(1)
        subscriptions.manageSubscription(accountsSource.getCuentasAptasCA(type, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { cuentasResponse ->
                    when(cuentasResponse.codigoOperacion) {
                        0 -> if (cuentasResponse.cuentas != null && cuentasResponse.cuentas!!.size > 0) {
                                val arrayList = ArrayList<AccountProduct>()
                                for (index in 0 until cuentasResponse.cuentas!!.size) {
                                    val account = AccountProduct()
                                    // The description must be non-null, or the !! throws. It is
                                    // lowercased and then its first letter is uppercased, so
                                    // "CUENTA NOMINA" becomes "Cuenta nomina".
                                    account.description = cuentasResponse.cuentas!![index].getDescripcion()!!.toLowerCase(Locale.ROOT).capitalize()
                                    account.accountNumber = EncryptWS.decryptSafeUrl(cuentasResponse.cuentas!![index].getCuenta14())
                                    account.accountClabe = EncryptWS.decryptSafeUrl(cuentasResponse.cuentas!![index].getClabe())
                                    account.balance = (EncryptWS.decryptSafeUrl(cuentasResponse.cuentas!![index].getSaldo()).toDouble() / 100).toString()
                                    account.doubleBalance = EncryptWS.decryptSafeUrl(cuentasResponse.cuentas!![index].getSaldo()).toDouble() / 100
                                    arrayList.add(account)
                                }

                                // Sorted with reverseOrder, so the list is largest-first by
                                // AccountProduct's natural ordering; elements must be mutually
                                // Comparable or the sort throws.
                                Collections.sort(arrayList, Collections.reverseOrder())
                                view.showAccounts(arrayList)

                            } else showErrorDialog(mContext.getString(R.string.lbl_message_error_unavailable_account), cuentasResponse.folio,false, positiveText = "SALIR")
                        else -> {
                            view.setLoadingState(0)
                            showErrorDialog(cuentasResponse.descripcion, cuentasResponse.folio, false, positiveText = "SALIR")
                        }
                    }

                },
                        Action1 { error ->
                            view.setLoadingState(0)
                            showErrorDialog(null,null,false, positiveText = "SALIR")
                        }))
    }

    // Reads the stored LogIn with id 0 synchronously, blocking the calling thread until Realm
    // returns, and closes the Realm instance before the result is used.
    fun loadHolderName() {
        val databaseClient = RealmProvider.get()
        val logInRealmDataSource = LogInRealmDataSource(databaseClient)
        val logIn = logInRealmDataSource.findById(0).toBlocking().first() as LogIn
        databaseClient.close()
        // The trim predicate strips leading and trailing characters at or below a space, control
        // characters included, and the result is handed to view.showError.
        view.showError(logIn.nombre.trim { it <= ' ' })
    }

    // Requests fine and coarse location. A true response fetches the last location and passes its
    // latitude and longitude as strings to showSuccess. A failed location lookup or a failed
    // permission request sends "0.0", "0.0" instead. A false response calls nothing on the view.
    fun requestLocation() {
        PermissionRequester(mContext as Activity)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe( { response: Any? ->
                    if (response as Boolean)
                        try {
                            LocationService2(mContext)
                                    .lastLocation
                                    .subscribe(Action1 { locationAut -> view.showSuccess(locationAut.latitude.toString(), locationAut.longitude.toString()) },
                                            Action1 { // If it was not possible to get the location from LocationService2.
                                                view.showSuccess("0.0", "0.0")
                                            })
                        } catch (e: SecurityException) {
                            // A SecurityException thrown while starting the lookup is only logged
                            // under this tag, so in that case the view gets no coordinates.
                            AppLogger.logException("ActivateCardPresenterImpl", e.message, e.cause)
                        }
                }, Action1 { // If the permission request failed.
                    view.showSuccess("0.0", "0.0")
                })
    }

    // Code 0 only dismisses the loading indicator. Any other code, or a stream error, shows a
    // dialog with "REINTENTAR" and "SALIR" buttons and records an ERROR_CA tracking event.
    // trackingLabel is read only on these failure paths, where it must be non-null or the !!
    // throws.
    fun sendDirectDebit(card: String?, cycle: String?,
                        type: String?, category: String?,
                        alias: String?, amount: String?,
                        accountNumber: String?, accountClabe: String?,
                        latitude: String?, trackingLabel: String?) {

        view.setLoadingState(1)
        subscriptions.manageSubscription(accountsSource.registerDirectDebit(card,cycle, type, category,alias, amount, accountNumber, accountClabe, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { statusResponse ->
                    view.setLoadingState(0)
                    when(statusResponse.codigoOperacion) {
                        0 -> view.dismissLoading()
                        else -> {
                            showErrorDialog(statusResponse.descripcion, statusResponse.folio, negativeText = "REINTENTAR", positiveText = "SALIR")
                            // The tracked value is the operation code as text, so code 12 is sent
                            // as "12". The stream-error path below sends an empty code instead.
                            DirectDebitTrackerImpl(mContext).trackError(DirectDebitEvent.ERROR_CA, trackingLabel!!, statusResponse.codigoOperacion.toString())
                        }
            }
        },
                Action1 { error ->
                    showErrorDialog(null,null, negativeText = "REINTENTAR", positiveText = "SALIR")

                    DirectDebitTrackerImpl(mContext).trackError(DirectDebitEvent.ERROR_CA, trackingLabel!!, "")

                }))

    }


    // Unlike the other requests, this one does not set the loading state to 1 first. Both outcomes
    // set it to 0, and code 0 passes the whole response to showNotificationResult.
    fun loadNotifications() {
        subscriptions.manageSubscription(accountsSource.getNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { statusResponse ->
                    view.setLoadingState(0)
                    when(statusResponse.codigoOperacion) {
                        0 -> view.showNotificationResult(statusResponse)
                        else -> showErrorDialog(statusResponse.descripcion, statusResponse.folio, negativeText = "REINTENTAR", positiveText = "SALIR")
                    }

                },
                        Action1 { error ->
                            view.setLoadingState(0)
                            // With the defaults, statusText and folio stay null, so the dialog
                            // shows general_error_service and an empty folio.
                            showErrorDialog(negativeText = "REINTENTAR", positiveText = "SALIR")
                        }))
    }



}
