/*
 * Presenter for a card and direct-debit activation screen that calls remote services through
 * RxJava 1, with the work on background schedulers and the results on the Android main thread,
 * sent to a StatusView. The three request methods share one `subscription` field, and the location
 * lookups go into a separate composite, both released in onDestroy. When a call fails or returns a
 * nonzero codigoOperacion, an error dialog opens; its retry button runs the same request again
 * with the same arguments. The constructor context must be a FragmentActivity, because every error
 * path and requestLocation cast it.
 */
package ObmeVia.cardactivation

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import rx.schedulers.Schedulers
import rx.functions.Action1
import ObmeVia.credit8.CreditServiceImpl
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.directdebit3.DirectDebitApi
import ObmeVia.directdebit3.DirectDebitRepository
import ObmeVia.login.LogInRealmDataSource
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.paymentoptions.PaymentOptionsRepositoryImpl
import ObmeVia.paymentoptions.PaymentOptionsSource
import ObmeVia.payments.DayActivity
import ObmeVia.permissions.PermissionRequester
import ObmeVia.directdebitview.StatusView
import rx.subscriptions.Subscriptions
import rx.subscriptions.CompositeSubscription
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.LocationService2
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitEmptyResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscriber
import rx.Subscription

class ActivateCardPresenter(mContext: Context, view: StatusView) : TiPresenter<StatusView>() {

    /**
     * Readable from outside but only set here. The dialog code casts it to FragmentActivity, so
     * any other Context type throws ClassCastException the first time an error is shown.
     */
    var context: Context = mContext
        private set
    /**
     * Every callback sends its result to activeView, a copy of this constructor argument, and not
     * to the view TiPresenter attaches.
     */
    private var viewRef: StatusView = view
    val tag: String = ActivateCardPresenter::class.java.canonicalName
    /**
     * Starts as an empty subscription rather than null, so the first request can check and
     * unsubscribe it with no null test.
     */
    private var subscription: Subscription = Subscriptions.empty()
    /**
     * Holds both the permission request and the location stream. Once onDestroy unsubscribes it,
     * CompositeSubscription unsubscribes anything added later straight away.
     */
    private val locationSubscriptions = CompositeSubscription()
    private var resumeItems: MutableList<ClsItemsResume> = mutableListOf()
    /**
     * The repositories and the credit service are built once from the constructor context and
     * reused by every request.
     */
    private val cardRepository: DirectDebitApi = DirectDebitRepository(context)
    private val rememberMeRepository: PaymentOptionsSource = PaymentOptionsRepositoryImpl(context)
    private val scheduleService = CreditServiceImpl(context)
    private val activeView = viewRef

    /* Se llama a servicio de recordatorio */
    fun requestRememberMe(day: Int, step: Int, idProduct: String) {
        // Cancels a call that is still running, so only the newest response reaches the view. A
        // retry from the dialog comes back through here too.
        if (!subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }

        // The day number is sent together with its name, for example day 3 becomes "MIERCOLES".
        // subscribeOn(io) runs the network call off the UI thread, and observeOn(mainThread) lets
        // the callbacks touch the view and open dialogs.
        subscription = scheduleService.getCreditListPaged(day, step, getDayName(day))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<DayActivity>() {
                    override fun onCompleted() {
                    }

                    override fun onError(throwable: Throwable) {
                        // A transport or parsing failure has no service message, so the dialog
                        // shows the generic error string and an empty folio.
                        AppLogger.logException(tag, throwable.message, throwable.cause)
                        Utils.showServiceErrorFragment(
                            (context as FragmentActivity).supportFragmentManager,
                            "Operación no realizada",
                            context.getString(R.string.general_error_service), "",
                            true,
                            "REINTENTAR", true, "SALIR",
                            object : DialogCallbacks {
                                override fun onStart(dialog: Dialog) {
                                    dialog.dismiss()
                                    // Retry calls the method again with the same day, step and
                                    // idProduct, which replaces `subscription` with a new call.
                                    requestRememberMe(day, step, idProduct)
                                }

                                // Leaving only closes the dialog. The view keeps its previous
                                // step.
                                override fun onCancel(dialog: Dialog) {
                                    dialog.dismiss()
                                }
                            }
                        )
                    }

                    override fun onNext(responseRememberMe: DayActivity) {
                        // A zero code counts as success, and only then does the view receive the
                        // day and step. Any other code shows the service's own descripcion and
                        // folio.
                        if (responseRememberMe.codigoOperacion == 0) {
                            activeView.setSteps(day, step)
                        } else {
                            Utils.showServiceErrorFragment(
                                (context as FragmentActivity).supportFragmentManager,
                                "Operación no realizada",
                                responseRememberMe.descripcion, responseRememberMe.folio,
                                true,
                                "REINTENTAR", true, "SALIR",
                                object : DialogCallbacks {
                                    override fun onStart(dialog: Dialog) {
                                        dialog.dismiss()
                                        requestRememberMe(day, step, idProduct)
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
     * The numbering matches java.time.DayOfWeek, where 1 is LUNES and 7 is DOMINGO, not
     * java.util.Calendar, where Sunday is 1. Any value outside 1..7, such as 0 or 8, gives an
     * empty string, which is still sent to the service.
     */
    fun getDayName(day: Int): String {
        var dayName: String
        when (day) {
            1 -> dayName = "LUNES"
            2 -> dayName = "MARTES"
            3 -> dayName = "MIERCOLES"
            4 -> dayName = "JUEVES"
            5 -> dayName = "VIERNES"
            6 -> dayName = "SABADO"
            7 -> dayName = "DOMINGO"
            else -> {
                dayName = ""
            }
        }
        return dayName
    }


    /**
     * Uses the same cancel-then-replace pattern as requestRememberMe, and its retry passes the
     * same account and coordinate strings.
     */
    fun requestDirectDebit(cuenta: String, latitud: String, longitud: String) {
        if (!subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }

        subscription = cardRepository.getDirectDebitNotification(cuenta, latitud, longitud)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<DirectDebitNotificationResponse>() {
                    override fun onCompleted() {

                    }

                    override fun onError(throwable: Throwable) {
                        AppLogger.logException(tag, throwable.message, throwable.cause)

                        Utils.showServiceErrorFragment(
                            (context as FragmentActivity).supportFragmentManager,
                            "Operación no realizada",
                            context.getString(R.string.general_error_service), "",
                            true,
                            "REINTENTAR", true, "SALIR",
                            object : DialogCallbacks {

                                override fun onStart(dialog: Dialog) {
                                    dialog.dismiss()
                                    requestDirectDebit(cuenta, latitud, longitud)
                                }

                                override fun onCancel(dialog: Dialog) {
                                    dialog.dismiss()
                                }
                            }

                        )
                    }

                    override fun onNext(response: DirectDebitNotificationResponse) {
                        if (response.codigoOperacion == 0) {
                            // On success the user's name is read from Realm twice, once for
                            // showError3 and once inside notifyNameAndProduct. Both are blocking
                            // reads on the main thread.
                            activeView.showError3(getUserName())
                            notifyNameAndProduct("Credimax")

                        } else {

                            Utils.showServiceErrorFragment(
                                (context as FragmentActivity).supportFragmentManager,
                                "Operación no realizada",
                                response.descripcion, response.folio,
                                true,
                                "REINTENTAR", true, "SALIR",
                                object : DialogCallbacks {

                                    override fun onStart(dialog: Dialog) {
                                        dialog.dismiss()
                                        requestDirectDebit(cuenta, latitud, longitud)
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
     * The eight nullable values go to registerAccount unchanged. showErrorCode(1) is set before
     * the call, and every terminal path sets it back to 0. Unlike the other two requests, a
     * pending subscription is replaced here without being unsubscribed first.
     */
    fun requestCardDebit(value1: String?, value2: String?, value3: String?, value4: String?, value5: String?, value6: String?, value7: String?, value8: String?) {
        activeView.showErrorCode(1)

        // This call runs on the computation scheduler, while the other requests use io.
        subscription = cardRepository.registerAccount(
                value1,
                value2,
                value3,
                value4,
                value5,
                value6,
                value7,
                value8
        ).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<DirectDebitEmptyResponse>() {
                    // In RxJava onCompleted follows a normal onNext, so after a nonzero code the
                    // view gets showErrorCode(0) twice. It does not run after onError, which is
                    // why onError resets the code itself.
                    override fun onCompleted() {
                        activeView.showErrorCode(0)
                    }

                    override fun onError(throwable: Throwable) {
                        activeView.showErrorCode(0)
                        Utils.showServiceErrorFragment(
                            (context as FragmentActivity).supportFragmentManager,
                            "Operación no realizada",
                            context.getString(R.string.error_directdebit),
                            "",
                            true,
                            "REINTENTAR", true, "SALIR",
                            object : DialogCallbacks {


                                override fun onStart(dialog: Dialog) {
                                    dialog.dismiss()
                                    requestCardDebit(
                                        value1,
                                        value2,
                                        value3,
                                        value4,
                                        value5,
                                        value6,
                                        value7,
                                        value8
                                    )
                                }

                                override fun onCancel(dialog: Dialog) {
                                    dialog.dismiss()
                                    // When the user leaves after a failure, the view is told to
                                    // show status "TDC" with "true" and a null third argument.
                                    activeView.showStatus("TDC", "true", null)

                                }
                            }

                        )


                    }

                    override fun onNext(tdcResponse: DirectDebitEmptyResponse?) {
                        // A null response throws here. Because subscribe wraps the subscriber in a
                        // SafeSubscriber, that exception goes to onError, which shows the
                        // error_directdebit dialog.
                        if (tdcResponse!!.codigoOperacion == 0) {
                            notifyNameAndProduct("TDC")
                        } else {
                            activeView.showErrorCode(0)
                            Utils.showServiceErrorFragment(
                                (context as FragmentActivity).supportFragmentManager,
                                "Operación no realizada",
                                context.getString(R.string.error_directdebit),
                                "",
                                true,
                                "REINTENTAR", true, "SALIR",
                                object : DialogCallbacks {

                                    override fun onStart(dialog: Dialog) {
                                        dialog.dismiss()
                                        requestCardDebit(
                                            value1,
                                            value2,
                                            value3,
                                            value4,
                                            value5,
                                            value6,
                                            value7,
                                            value8
                                        )
                                    }

                                    override fun onCancel(dialog: Dialog) {
                                        dialog.dismiss()
                                        activeView.showStatus("TDC", "true", null)

                                    }
                                }

                            )
                        }

                    }


                })


    }


    /**
     * Opens a Realm, blocks on the first result for the login record with id 0, closes the Realm,
     * and then returns the name trimmed of whitespace.
     */
    fun getUserName(): String {
        val realm = RealmProvider.getRealm()
        val logIn = LogInRealmDataSource(realm).findById(0).toBlocking().first()
        realm.close()
        return logIn.nombre.trim()
    }


    fun notifyNameAndProduct(producto: String) {
        val realm = RealmProvider.getRealm()
        val logIn = LogInRealmDataSource(realm).findById(0).toBlocking().first()
        realm.close()
        // The trim predicate removes every character at or below a space from both ends, control
        // characters included. For example, "  X\n" becomes "X".
        activeView.showWarning(logIn.nombre.trim { it <= ' ' }, producto)
    }


    /**
     * The context is cast to Activity for the permission requester. A grant starts a location
     * subscription. A denial emits nothing to the view. A failure in the permission stream reports
     * "0.0" for both coordinates.
     */
    fun requestLocation() {
        val requester = PermissionRequester(context as Activity)
        locationSubscriptions.add(requester.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(Action1 { response ->
                    if (response!!) {
                        // Building LocationService2 or subscribing to it can throw
                        // SecurityException. That exception is only logged under a fixed tag, and
                        // the view gets no coordinates.
                        try {
                            val locationService = LocationService2(context)
                            locationSubscriptions.add(locationService.currentLocation
                                    .subscribe(Action1 { pLocation ->

                                        activeView.showInfo(pLocation.latitude.toString(), pLocation.longitude.toString())


                                    }, Action1 { throwable ->
                                        throwable.message
                                        // If the location stream fails, the view still receives
                                        // coordinates, as the string "0.0" for both latitude and
                                        // longitude.
                                        activeView.showInfo("0.0","0.0")
                                    }))
                        } catch (e: SecurityException) {
                            AppLogger.logException("ActivateCardPresenterImpl", e.message, e.cause)
                        }
                    }
                }, Action1<Throwable> { throwable ->
                    throwable.printStackTrace()
                    activeView.showInfo("0.0","0.0")
                }))

    }

    /**
     * Both holders are unsubscribed before the superclass teardown, so no pending callback can
     * reach the view or open a dialog after the presenter is destroyed.
     */
    override fun onDestroy() {
        subscription.unsubscribe()
        locationSubscriptions.unsubscribe()
        super.onDestroy()
    }
}
