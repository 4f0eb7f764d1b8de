/*
 * Drives a visit-scheduling screen. It fetches available slots, books a visit and loads the
 * logged-in user's name, then pushes each result to the attached ScheduleVisitView. Every request
 * runs on the IO scheduler, is observed on the main thread, is held until a view is attached, and
 * is registered with requestTracker. Successes and failures send analytics events. Non-zero
 * operation codes and stream errors open a result dialog through showErrorDialog, whose callbacks
 * either finish the hosting activity or, after an availability request only, hide loading. The
 * context must be a FragmentActivity, because the dialog code casts it.
 */
package ObmeVia.schedulevisit2

import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.dialog.DialogCallbacks
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.schedulers.Schedulers
import ObmeVia.schedulevisit4.ScheduleVisitService
import ObmeVia.schedulevisit4.ScheduleVisitServiceImpl
import ObmeVia.schedulevisit5.ScheduleVisitView
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker.CreditPersonalEvent
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.AvailabilityJVCResponse
import mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model.ScheduleVisitResponse
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class CreditScheduleVisitPresenter(private val context: Context) : TiPresenter<ScheduleVisitView>() {

    // Set while scheduling a visit, cleared when availability is requested
    private var scheduling = false

    /**
     * Both repositories are created directly here. scheduleVisit and checkAvailability share the
     * same schedule service.
     */
    private val scheduleRepository: ScheduleVisitService = ScheduleVisitServiceImpl()
    private val loginRepository: LogInGateway = LogInGatewayImpl()
    private val requestTracker = SubscriptionManager(this)

    fun scheduleVisit(nombreEmpleado: String, numeroEmpleado: String, fechaVisita: String,
                      horarioCita: String, idCanal: Int, idProducto: Int) {
        // Set before subscribing, so a failed booking's dialog leaves loading in place instead of
        // hiding it in onStart.
        scheduling = true
        val scheduleSubscriber = object : Action1<ScheduleVisitResponse> {
            override fun call(response: ScheduleVisitResponse) {
                // view!! depends on deliverLatestToView, which delivers only while a view is
                // attached. showLoading runs on every result, before the outcome is checked.
                view!!.showLoading()
                // A zero code means success. Any other value logs an error event carrying that
                // code and shows the service's description, with the folio as footer.
                if (response.codigoOperacion.toInt() == 0) {
                    CreditPersonalAnalytics(context).trackVisitScheduled(CreditPersonalEvent.CREDIT_TAG_36,
                            "exito_personal_av_2", "1", horarioCita, fechaVisita)
                    view!!.showEmptyState()
                } else {
                    CreditPersonalAnalytics(context).sendPersonalCredit(CreditPersonalEvent.CREDIT_TAG_38,
                            "errores_personal_2", "1", response.codigoOperacion)
                    showErrorDialog("Operación no realizada", response.descripcion, response.folio, true,
                            "REINTENTAR", true, "SALIR")
                }
            }
        }
        // Stream errors carry no response, so the dialog uses a generic string resource and an
        // empty footer.
        val scheduleThrowable = object : Action1<Throwable> {
            override fun call(error: Throwable) {
                view!!.showLoading()
                showErrorDialog("Operación no realizada", context.getString(R.string.general_error_service), "",
                        true, "REINTENTAR", true, "SALIR")
            }
        }
        // Work runs on the IO scheduler and callbacks on the main thread. requestTracker ties the
        // subscription to this presenter's lifecycle, and deliverLatestToView holds results back
        // while no view is attached.
        requestTracker.manageSubscription(scheduleRepository.scheduleVisit(nombreEmpleado, numeroEmpleado, fechaVisita, horarioCita, idCanal, idProducto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(scheduleSubscriber, scheduleThrowable))
    }

    fun checkAvailability() {
        // Cleared so that, if this request fails, the dialog's onStart hides loading.
        scheduling = false
        val availabilitySubscriber = object : Action1<AvailabilityJVCResponse> {
            override fun call(response: AvailabilityJVCResponse) {
                view!!.showLoading()
                if (response.codigoOperacion.toInt() == 0) {
                    CreditPersonalAnalytics(context).sendPersonalCredit(CreditPersonalEvent.CREDIT_TAG_33,
                            "personal_2", "1", "")
                    // On success the slots in dispJVC are passed to the view; the !! throws if
                    // they are null.
                    view!!.showAvailability(response.dispJVC!!)
                } else {
                    CreditPersonalAnalytics(context).sendPersonalCredit(CreditPersonalEvent.CREDIT_TAG_34,
                            "errores_personal_2", "1", response.codigoOperacion)
                    showErrorDialog("Operación no realizada", response.descripcion, response.folio,
                            true, "REINTENTAR", true, "SALIR")
                }
            }
        }
        val availabilityThrowable = object : Action1<Throwable> {
            override fun call(error: Throwable) {
                view!!.showLoading()
                showErrorDialog("Operación no realizada", context.getString(R.string.general_error_service), "",
                        true, "REINTENTAR", true, "SALIR")
            }
        }
        requestTracker.manageSubscription(scheduleRepository.fetchAvailability()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(availabilitySubscriber, availabilityThrowable))
    }

    /**
     * Reads the stored login and passes its name to the view's showDate. Only a success handler is
     * attached here.
     */
    fun loadLoginName() {
        val handleSubscriber = object : Action1<LogIn> {
            override fun call(logIn: LogIn) {
                val name = logIn.getNombre()
                view!!.showDate(name)
            }
        }
        requestTracker.manageSubscription(loginRepository.observeLogIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView<LogIn>(this))
                .subscribe(handleSubscriber))

    }

    /**
     * The dialog has a green and a white button, each with its own label. Its callbacks dismiss
     * it, and then onShow and onCancel finish the hosting activity, while onStart hides loading
     * only when scheduling is false.
     */
    fun showErrorDialog(strTitle: String, strSubTitle: String, strFootem: String?, bBtnGreen: Boolean,
                        strDescBtnGreen: String, bBtnWhite: Boolean, strDescBtnWhite: String) {
        // A context that is not a FragmentActivity throws ClassCastException here, before any
        // dialog is shown.
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager!!
        Utils.showResultDialogInternal(supportFragmentManager, false, strTitle, strSubTitle, strFootem, bBtnGreen,
                strDescBtnGreen, bBtnWhite, strDescBtnWhite, object : DialogCallbacks {
            override fun onShow(dialog: DialogInterface) {
                view!!.setLoading(true)
                dialog.dismiss()
                (context as Activity).finish()
            }

            override fun onStart(dialog: Dialog) {
                dialog.dismiss()
                // After a failed availability fetch the loading state is cleared; after a failed
                // booking it stays.
                if (!scheduling) {
                    view!!.hideLoading()
                }
            }

            override fun onCancel(dialog: Dialog) {
                view!!.setLoading(true)
                dialog.dismiss()
                (context as Activity).finish()
            }
        })
    }

}
