/*
 * Fetches a credit application's detail off the main thread and reports the outcome to a
 * PersonalCreditStepView and an analytics tracker. submitCredit subscribes on the io scheduler,
 * observes on the main thread, and passes results through deliverLatestToView, which holds
 * emissions until a view is attached and then delivers the latest one. A zero operation code leads
 * to an error view or next-step notifications. A nonzero code or a thrown error opens a result
 * dialog through showDialog, whose callbacks end the screen.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.presenter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.payment4.PaymentService
import ObmeVia.payment4.PaymentServiceImpl
import ObmeVia.personalcredit2.PersonalCreditStepView
import ObmeVia.rejection.ApplicationResult
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * The context must be a FragmentActivity, because showDialog casts it to one; any other Context
 * fails at that cast.
 */
class PersonalCreditPresenter(val context: Context) :
    TiPresenter<PersonalCreditStepView>() {

    private val creditService: PaymentService = PaymentServiceImpl()


    /**
     * When both flags are true, showErrorDialog wins and nextStep is ignored.
     */
    fun submitCredit(idSolicitud: String, tipoCredito: String, showErrorDialog: Boolean, nextStep: Boolean) {

        creditService.getCreditDetail(idSolicitud)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(object : Action1<ApplicationResult> {
                override fun call(result: ApplicationResult) {
                    // showLoading is called first in both the success and the error callback,
                    // before any branching on the result.
                    view!!.showLoading()
                    // The code is parsed as an integer, so "0" and "00" both take the success
                    // path, while "05" goes to the dialog.
                    if (result.operationCode!!.toInt() == 0) {
                        CreditPersonalTracker.sendPersonalCredit(
                            CreditPersonalAnalytics(context),
                            CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_81,
                            "personal_2",
                            tipoCredito,
                            ""
                        )

                        // This branch shows the error view even though the service reported
                        // success, and result.folio is not read here.
                        if (showErrorDialog){
                            view!!.showError()
                        } else {
                            // With nextStep set the view is notified twice: first with true, then with false
                            if (nextStep) {
                                view!!.showNextStep(result.folio!!, showErrorDialog, true)
                            }
                            view!!.showNextStep(result.folio!!, showErrorDialog, false)
                        }
                    } else {
                        // The failure event carries result.operationCode in the last argument,
                        // where the success event sends an empty string.
                        CreditPersonalTracker.sendPersonalCredit(
                            CreditPersonalAnalytics(context),
                            CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_81_2,
                            "errores_personal_2",
                            tipoCredito,
                            result.operationCode
                        )
                        // The service's description becomes the subtitle and its folio the detail
                        // line, which may be null because detail is declared String?.
                        showDialog(
                            "Operación no realizada",
                            result.description,
                            result.folio,
                            false,
                            "",
                            true,
                            "SALIR"
                        )
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(error: Throwable) {
                    view!!.showLoading()
                    // A thrown error has no service description or folio, so a resource message is
                    // shown with an empty detail.
                    val errorMessage = context.getString(R.string.general_error_service)
                    showDialog(
                        "Operación no realizada",
                        errorMessage,
                        "",
                        false,
                        "",
                        true,
                        "SALIR"
                    )
                }
            })
    }


    /**
     * All calls in this presenter hide the green button and show only a white "SALIR" button; the
     * arguments are forwarded to Utils in the same order.
     */
    fun showDialog(
        strTitle: String,
        strSubTitle: String,
        detail: String?,
        showGreenButton: Boolean,
        strDescBtnGreen: String,
        showWhiteButton: Boolean,
        strDescBtnWhite: String
    ) {
        // supportFragmentManager hosts the dialog, which is why the context has to be a
        // FragmentActivity.
        Utils.showResultDialogInternal(
            (context as FragmentActivity).supportFragmentManager!!,
            false,
            strTitle,
            strSubTitle,
            detail,
            showGreenButton,
            strDescBtnGreen,
            showWhiteButton,
            strDescBtnWhite,
            // Every dialog action closes the hosting screen
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    (context as Activity).finish()
                }
            }
        )
    }
}
