/*
 * Presenter for the automatic-debit and payment-reminder screen. fetchPaymentDay reads the stored
 * account to find a payment day, then calls loadDirectDebitStatus. That method turns the
 * payment-options reply into list rows and binds them to the fragment. registerDirectDebit sends
 * an account and coordinates and, on success, reads the stored profile name and hands it to the
 * view through sendDebitDetails. rememberDay changes the reminder day. The three network calls
 * share the single subscription field. Each one cancels the previous request, shows the auth
 * dialog, and dismisses it when the request completes or fails.
 */
package ObmeVia.directdebit2

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.credit8.CreditServiceImpl
import ObmeVia.account4.AccountResponse
import ObmeVia.authdialog3.DirectDebitFragment
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.directdebit3.DirectDebitApi
import ObmeVia.directdebit3.DirectDebitRepository
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.database.AccountRepository
import ObmeVia.paymentoptions.PaymentOptionsRepositoryImpl
import ObmeVia.paymentoptions.PaymentOptionsSource
import rx.schedulers.Schedulers
import rx.subscriptions.Subscriptions
import ObmeVia.login.LogInRealmDataSource
import ObmeVia.payments.DayActivity
import ObmeVia.directdebitview.SignatureFormView
import ObmeVia.permissions.PermissionRequester

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.maps.model.LatLng

import java.util.ArrayList
import java.util.Arrays

import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.LocationService2
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentoptions.data.model.ItemRemember
import ObmeVia.payments4.PaymentOptionsResponse
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Subscriber
import rx.Subscription

/**
 * The fragment passed here is kept and used for every UI call through getConfigurationView,
 * separately from the view that TiPresenter attaches.
 */
class DirectDebitPresenter(
    mContext: Context,
    configurationView: DirectDebitFragment,
) : TiPresenter<SignatureFormView>() {
    private val context: Context
    val tag: String
    /**
     * This is the one slot shared by loadDirectDebitStatus, registerDirectDebit and rememberDay,
     * so starting any of them cancels whichever of them is still in flight. It starts as an empty
     * subscription so the unsubscribe check has an object to test before the first request.
     */
    private var subscription: Subscription
    private var view: DirectDebitFragment
    private var items: MutableList<ClsItemsResume>
    private val directDebitService: DirectDebitApi
    private val notificationService: PaymentOptionsSource
    private val rememberMeService: CreditServiceImpl

    init {
        context = mContext
        view = configurationView
        tag = DirectDebitPresenter::class.java.canonicalName
        subscription = Subscriptions.empty()
        items = ArrayList()
        // All three service objects are built from the same context once, at construction.
        directDebitService = DirectDebitRepository(context)
        notificationService = PaymentOptionsRepositoryImpl(context)
        rememberMeService = CreditServiceImpl(context)
    }

    /**
     * The request for the given payment day runs on the IO scheduler, and its results are
     * delivered on the Android main thread.
     */
    fun loadDirectDebitStatus(paymentDay: String) {
        // Cancelling here keeps a slower, older response from binding its data after a newer
        // request has started.
        if (!((this).subscription).isUnsubscribed()) {
            ((this).subscription).unsubscribe()
        }
        (view).initAuthDialog()
        subscription = notificationService.getPaymentOptions(paymentDay)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((object : Subscriber<PaymentOptionsResponse>() {
                override fun onCompleted() {
                    // Rx delivers either onCompleted or onError, never both, so each path
                    // dismisses the dialog itself.
                    getConfigurationView().dismissAuthDialog()
                }

                override fun onError(throwable: Throwable) {
                    AppLogger.logException(tag, throwable.message, throwable.cause)
                    getConfigurationView().dismissAuthDialog()
                    // On failure the view gets an empty list, an all-null direct-debit response, a
                    // null reminder, false flags, an empty message and a final false. The success
                    // path passes true as that final argument.
                    getConfigurationView().bindPaymentData(
                        ArrayList<ClsItemsResume>(),
                        DirectDebitNotificationResponse(null, null, null, null, null, null, null,
                            null, null),
                        ItemRemember(null, null), false, false, "", false
                    )


                }

                // In RxJava 1 an exception thrown here, such as a `!!` on a missing resultado,
                // directDebit or reminder, is routed to onError. That binds the empty state.
                override fun onNext(statusResponse: PaymentOptionsResponse) {
                    // Only operation code 0 rebuilds and binds the list. Any other code leaves the
                    // previous rows on screen, and onCompleted still closes the dialog.
                    if (statusResponse.getCodigoOperacion() == 0) {
                        items.clear()
                        // The automatic-debit row is added only when the decrypted status is
                        // neither null nor empty. Its extra value "1" marks it apart from the
                        // reminder row's "2". A decrypted "1" sets the concept to "true", and "0"
                        // sets it to "false".
                        if (AesBase64Cipher.decryptTrimmed(statusResponse.resultado!!.directDebit!!.statusCargoAutomatico) != null
                            && AesBase64Cipher.decryptTrimmed(statusResponse.resultado!!.directDebit!!.statusCargoAutomatico) != ""
                        ) {
                            // items is cleared at the start of each successful load, so a
                            // later loadDirectDebitStatus call does not repeat rows.
                            items.addAll(
                                Arrays.asList(
                                    *arrayOf(
                                        ClsItemsResume()
                                            .setTitleGroup("Cargo automático")
                                            .setImageResource(0)
                                            .setExtraValue("1")
                                            .setSubtitleOneConcept(if (AesBase64Cipher.decryptTrimmed(
                                                    statusResponse.resultado!!.directDebit!!.statusCargoAutomatico)!!
                                                    .compareTo("1") == 0
                                            ) "true" else "false")
                                            .setSubtitleTwoDescription("Credimax")
                                            .setTitleItem("Paga tu crédito de forma automática")
                                    )
                                )
                            )
                        }

                        // The reminder row appears only while automatic debit is off (decrypted
                        // status "0"), so both rows never show together. If the decrypted value is
                        // null, no reminder row is added.
                        if (statusResponse.resultado!!.reminder!!.status != null && AesBase64Cipher.decryptTrimmed(statusResponse.resultado!!.directDebit!!.statusCargoAutomatico)
                                == "0"
                        ) {
                            // The concept is "true" only when the reminder status is 1. The title
                            // uses the off subtitle for status 0 or -1 and the on subtitle for any
                            // other value, so status 1 shows the on text.
                            items.addAll(
                                Arrays.asList(*arrayOf<ClsItemsResume>(
                                    ClsItemsResume()
                                        .setTitleGroup("Recordatorio de pago")
                                        .setImageResource(0)
                                        .setExtraValue("2")
                                        .setSubtitleOneConcept(if ((statusResponse.resultado!!.reminder!!.status == 1)) "true" else "false")
                                        .setSubtitleTwoDescription("Recordatorio")
                                        .setTitleItem(getContext().getString((if ((statusResponse.resultado!!.reminder!!.status == 0)) R.string.remember_subtitle_off else if ((statusResponse.resultado!!.reminder!!.status == -1)) R.string.remember_subtitle_off else R.string.remember_subtitle_on)))
                                ))
                            )
                        }
                        getConfigurationView().bindPaymentData(
                            getItems() as ArrayList<ClsItemsResume>,
                            statusResponse.resultado!!.directDebit!!,
                            statusResponse.resultado!!.reminder!!,
                            statusResponse.resultado!!.paymentEnabled!!,
                            statusResponse.resultado!!.punctualPaymentEnabled!!,
                            statusResponse.resultado!!.message ?: "",
                            true
                        )
                    }
                }
            }))
    }

    /**
     * The account and coordinate strings are sent as given. Retry buttons call this method again
     * with the same three values.
     */
    fun registerDirectDebit(cuenta: String, latitud: String, longitud: String) {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe()
        }
        view.initAuthDialog()
        subscription = directDebitService.getDirectDebitNotification(cuenta, latitud, longitud)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<DirectDebitNotificationResponse>() {
                override fun onCompleted() {
                    getConfigurationView().dismissAuthDialog()
                }

                override fun onError(throwable: Throwable) {
                    getConfigurationView().dismissAuthDialog()
                    AppLogger.logException(tag, throwable.message, throwable.cause)

                    // Casting the context to FragmentActivity means this presenter must be built
                    // with a FragmentActivity for the error dialog to show.
                    Utils.showServiceErrorFragment(
                        (getContext() as FragmentActivity).supportFragmentManager,
                        "Operación no realizada",
                        getContext().getString(R.string.general_error_service), "", true, "REINTENTAR",
                        true, "SALIR",
                        object : DialogCallbacks {
                            // The retry button re-enters registerDirectDebit, which replaces the
                            // finished subscription and shows the auth dialog again.
                            override fun onStart(dialog: Dialog) {
                                dialog.dismiss()
                                registerDirectDebit(cuenta, latitud, longitud)
                            }

                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                            }
                        }
                    )

                }

                override fun onNext(response: DirectDebitNotificationResponse) {
                    if (response.getCodigoOperacion() == 0) {
                        // A zero code moves on to the profile lookup with a fixed product label.
                        // Any other code shows the server's descripcion and folio with retry and
                        // exit buttons.
                        sendDebitDetails("Credimax")
                    } else {
                        Utils.showServiceErrorFragment(
                            (getContext() as FragmentActivity).supportFragmentManager,
                            "Operación no realizada",
                            response.descripcion,
                            response.folio, true,
                            "REINTENTAR", true, "SALIR",
                            object : DialogCallbacks {
                                override fun onStart(dialog: Dialog) {
                                    dialog.dismiss()
                                    registerDirectDebit(cuenta, latitud, longitud)
                                }

                                override fun onCancel(dialog: Dialog) {
                                    dialog.dismiss()
                                }
                            }
                        )
                    }
                }
            })
    }

    /**
     * The Realm instance opened here is closed once the account read ends, as in sendDebitDetails.
     */
    fun fetchPaymentDay() {
        // This account read is not stored in the shared subscription field, so the other requests
        // do not cancel it.
        val realm = RealmProvider.getRealm()
        AccountRepository(realm).getAccount().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action1<AccountResponse> { accountResponse: AccountResponse ->
                    var paymentDay = ""
                    if (accountResponse.saldoCredito != null) {
                        if (accountResponse.saldoCredito.productList != null) {
                            // The last credit product with a payment day wins
                            for (lstProducto in accountResponse.saldoCredito.productList) {
                                // A product matches on either productId 1 or the exact description
                                // text, and only if its payment day is non-null.
                                if ((lstProducto.productId == 1L || lstProducto.description == "Línea de Crédito Azteca") && lstProducto.paymentDay != null) {
                                    paymentDay = lstProducto.paymentDay
                                }
                            }
                        }
                    }
                    // The Realm instance is closed before the status load starts, because the
                    // status load does not use it.
                    realm.close()
                    loadDirectDebitStatus(paymentDay)
                },
                Action1<Throwable> { throwable: Throwable ->
                    AppLogger.logException(tag, throwable.message, throwable.cause)
                    // On a failed account read, only the error is logged. The status load is not
                    // started, so no auth dialog opens.
                    realm.close()
                }
            )
    }

    fun getConfigurationView(): DirectDebitFragment {
        return view
    }

    fun sendDebitDetails(producto: String) {
        val realm = RealmProvider.getRealm()
        var profileResponse: LogIn = LogInRealmDataSource(realm).findById(0L).toBlocking().first()
        realm.close()
        // The trim predicate removes leading and trailing spaces and control characters. The
        // trimmed name and the product label go to the view.
        this.view.onCancelDirectDebit(profileResponse.getNombre().trim { it <= ' ' }, producto)
    }

    /**
     * This returns the live list, not a copy, so callers see later loads clear and refill it.
     */
    fun getItems(): MutableList<ClsItemsResume> {
        return items
    }

    /**
     * The context must be an Activity for the permission request. When the request yields true,
     * the current position is passed to the view as decimal strings.
     */
    fun requestLocation() {
        PermissionRequester(context as Activity).request(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe(Action1<Boolean> { aBoolean: Boolean ->
            if (aBoolean) {
                try {
                    LocationService2(getContext()).currentLocation.subscribe(
                        Action1<LatLng> { latLng: LatLng -> getConfigurationView().setLocation(latLng.latitude.toString(), latLng.longitude.toString()) },
                        Action1<Throwable> { throwable: Throwable ->
                            throwable.message
                            // A location error gives the view "0.0","0.0". A refused permission
                            // (false) makes no setLocation call at all.
                            getConfigurationView().setLocation("0.0", "0.0")
                        }
                    )
                } catch (e: SecurityException) {
                    // A SecurityException from the location call is only logged, and the view gets
                    // no coordinates.
                    AppLogger.logException(
                        "ActivateCardPresenterImpl",
                        e.message,
                        e.cause
                    )
                }
            }
        }, Action1<Throwable> { throwable: Throwable ->
            throwable.printStackTrace()
            // A failure of the permission stream itself also falls back to "0.0","0.0".
            getConfigurationView().setLocation("0.0", "0.0")
        })
    }

    fun getContext(): Context {
        return context
    }

    /**
     * Days are numbered with Monday as 1, so dayName(3) gives "MIERCOLES". Any value outside 1 to
     * 7 gives an empty string.
     */
    fun dayName(day: Int): String {
        return when (day) {
            1 -> "LUNES"
            2 -> "MARTES"
            3 -> "MIERCOLES"
            4 -> "JUEVES"
            5 -> "VIERNES"
            6 -> "SABADO"
            7 -> "DOMINGO"
            else -> ""
        }
    }

    fun rememberDay(i: Int, clabe: Int, idProduct: String) {
        if (!subscription.isUnsubscribed()) {
            (subscription).unsubscribe()
        }

        (view).initAuthDialog()
        // The day number i is sent both as itself and as its name from dayName, together with
        // clabe.
        subscription = rememberMeService.getCreditListPaged(i, clabe, dayName(i))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<DayActivity>() {

                override fun onCompleted() {
                    getConfigurationView().dismissAuthDialog()
                }

                // Unlike registerDirectDebit, a transport error here only logs and shows no retry
                // dialog.
                override fun onError(throwable: Throwable) {
                    getConfigurationView().dismissAuthDialog()
                    AppLogger.logException(
                        tag,
                        throwable.message, throwable.cause
                    )
                }

                override fun onNext(responseRememberMe: DayActivity) {
                    if (responseRememberMe.getCodigoOperacion() == 0) {
                        // A zero code passes the same day and clabe back to the view. Any other
                        // code shows the server's description and folio, and retry repeats the
                        // call with the same arguments.
                        getConfigurationView().onRememberChanged(i, clabe)
                    } else {
                        Utils.showServiceErrorFragment(
                            (getContext() as FragmentActivity).supportFragmentManager,
                            "Operación no realizada", responseRememberMe.descripcion,
                            responseRememberMe.folio, true,
                            "REINTENTAR", true, "SALIR",
                            object : DialogCallbacks {
                                override fun onStart(dialog: Dialog) {
                                    dialog.dismiss()
                                    rememberDay(i, clabe, idProduct)
                                }

                                override fun onCancel(dialog: Dialog) {
                                    dialog.dismiss()
                                }
                            })
                    }
                }
            })
    }
}
