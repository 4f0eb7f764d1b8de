/*
 * Loads schedule data for an identifier and a pair of coordinates from the clarification service,
 * then either shows it or shows an error dialog that can retry or close the screen. The request
 * runs on the io scheduler and its result is handled on the main thread. The ThirtyInch
 * transformer holds results until a view is attached and passes on only the latest one. The error
 * dialog is built by Utils.showResultDialogInternal on the activity's fragment manager, so the
 * context passed in has to be a FragmentActivity or the cast fails.
 */
package ObmeVia.consultschedule

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.clarificationrequest.ClarificationService
import ObmeVia.clarificationrequest.ClarificationServiceImpl
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.appointment2.AppointmentDetails
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.scheduleview.ConsultScheduleView

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker.CreditPersonalEvent
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

class ConsultSchedulePresenter
    (context: Context) : TiPresenter<ConsultScheduleView>() {

    private var context: Context?
    private var service: ClarificationService?
    private var lifecycle: SubscriptionManager?

    init {
        this.context = context
        this.service = ClarificationServiceImpl()
        this.lifecycle = SubscriptionManager(this)
    }

    fun consultSchedule(nroOfficialMundo: Int, latitude: String, longitude: String) {
        // A reply that arrives without error still counts as a failure when its operation code is
        // not zero. Only a code such as "0" reaches showScheduleData. The subscription is handed
        // to the ThirtyInch subscription handler, which ties its lifetime to this presenter.
        lifecycle!!.manageSubscription(service!!.requestClarifications(nroOfficialMundo, latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView<AppointmentDetails>(this))
                .subscribe({ consultScheduleDataResponse: AppointmentDetails ->
                    if (Integer.valueOf(consultScheduleDataResponse.operationCode) != 0) {
                        // The failure event carries the returned operation code as its detail,
                        // while the success event below sends an empty detail.
                        CreditPersonalAnalytics(context!!).trackPersonalCredit(CreditPersonalEvent.CREDIT_TAG_41, "errores_personal_2", "1", consultScheduleDataResponse.operationCode)
                        view!!.hideLoading()
                        showErrorDialog("Operación no realizada", consultScheduleDataResponse.description, consultScheduleDataResponse.folio, true, "REINTENTAR", true, "SALIR")
                    } else {
                        CreditPersonalAnalytics(context!!).trackPersonalCredit(CreditPersonalEvent.CREDIT_TAG_39, "personal_2", "1", "")
                        view!!.showScheduleData(consultScheduleDataResponse)
                    }
                }) { error: Throwable ->
                    view!!.hideLoading()
                    // Transport or parsing errors have no folio, so an empty one is passed and the
                    // subtitle comes from the generic service error string.
                    showErrorDialog("Operación no realizada", context!!.getString(R.string.general_error_service), "", true, "REINTENTAR", true, "SALIR")
                })
    }

    fun showErrorDialog(strTitle: String, strSubTitle: String, strDescId: String?, showWhiteBtn: Boolean, strDescBtnGreen: String, showGreenBtn: Boolean, strDescBtnWhite: String) {
        Utils.showResultDialogInternal(
                (context as FragmentActivity).supportFragmentManager!!,
                false,
                strTitle,
                strSubTitle,
                strDescId,
                showWhiteBtn,
                strDescBtnGreen,
                showGreenBtn,
                strDescBtnWhite,
                object : DialogCallbacks {
                    // onShow and onCancel both mark the view as finishing before closing the
                    // activity. onStart is the only callback that keeps the screen open, and it
                    // asks the view to retry.
                    override fun onShow(dialog: DialogInterface) {
                        view!!.setFinishing(true)
                        dialog.dismiss()
                        (context as Activity).finish()
                    }

                    override fun onStart(dialog: Dialog) {
                        dialog.dismiss()
                        view!!.retry()

                    }

                    override fun onCancel(dialog: Dialog) {
                        view!!.setFinishing(true)
                        dialog.dismiss()
                        (context as Activity).finish()
                    }
                })
    }

}
