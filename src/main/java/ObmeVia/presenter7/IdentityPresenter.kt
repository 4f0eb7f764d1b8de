/*
 * Sends identity document data to the update-data service, counts failed answers and shows result
 * dialogs, with optional analytics for each outcome. configure supplies the origin, retry and
 * tracking settings that the analytics calls read, and flowSource picks the origin of the
 * AppsFlyer event. attempts grows by one for each response with a nonzero code. Once it equals 3,
 * validateIdentity no longer calls the service and shows a final dialog instead. finishOnClose,
 * set along the result paths, decides whether closing a dialog also finishes the activity.
 */
package ObmeVia.presenter7

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.updatedataview.ProgressView
import ObmeVia.updatedata2.UpdateDatasApi
import ObmeVia.updatedata2.UpdateDatasApiImpl

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker.CreditPersonalEvent
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.IdentityResponse
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

class IdentityPresenter
    (context: Context) : TiPresenter<ProgressView>() {

    // Used as the analytics context and, through casts, as the FragmentActivity and Activity for
    // dialogs, so those casts fail unless it is an activity.
    val mContext: Context? = context
    private var service: UpdateDatasApi?
    private var lifecycle: SubscriptionManager?

    init {
        this.lifecycle = SubscriptionManager(this)
        this.service = UpdateDatasApiImpl()
    }

    // Read only when a response fails while retryAllowed and trackingEnabled are both true. A
    // value of 1 logs the notifications origin, 2 the available-products origin, and any other
    // value the home origin.
    var flowSource = 0
    var trackingEnabled: Boolean = false
        private set
    var origin = ""
        private set
    // Counts responses with a nonzero operation code. Successful responses and transport errors
    // leave it unchanged, and it is public, so callers can read or reset it.
    var attempts: Int = 0
    var retryAllowed = false
        private set
    var visible: Boolean = false
    // When false, every button of the error dialog finishes the activity; when true, the dialog
    // only closes. The limit path and code-0 responses reset it to false, -5183 sets it to true,
    // and other nonzero codes and transport errors keep whatever value it already had.
    var finishOnClose = false

    // configure overwrites all three settings at once. Until it is called, tracking is off, origin
    // is empty and retryAllowed is false.
    fun configure(origen: String, retryAllowed: Boolean, trackingEnabled: Boolean) {
        origin = origen
        this.retryAllowed = retryAllowed
        this.trackingEnabled = trackingEnabled
    }

    fun validateIdentity(cic: String, folio: String, clave: String, emision: String) {

        // For example, three responses with nonzero codes move attempts from 0 to 3, so the fourth
        // call ends here with no request sent and the dialog asking the user to check the
        // document.
        if (attempts == 3) {
            view!!.hideProgress()
            finishOnClose = false
            if (trackingEnabled) {
                CreditPersonalAnalytics(mContext!!).trackPersonalCredit(CreditPersonalEvent.CREDIT_TAG_60_94_I,
                    "errores_personal_2",
                    origin, "")
            }
            showErrorDialog(
                "Operación no realizada",
                "Verifica la información de tu identificación e intenta nuevamente. Si presentas el mismo problema, acude a la sucursal más cercana para verificarlos.",
                "",
                true,
                "ACEPTAR",
                false,
                "")
        } else {
            // Only the last two characters of emision are sent, for example "2019" becomes "19".
            // A value shorter than two characters is sent as is.
            val lastTwoDigits = if (emision.length >= 2) emision.substring(emision.length-2) else emision
            // The response is handled on the main thread and, through the ThirtyInch transformer,
            // only while a view is attached.
            lifecycle!!.manageSubscription(service!!.saveCreditDatas(cic, folio, clave, lastTwoDigits)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView<IdentityResponse>(this))
                .subscribe({ identityResponse: IdentityResponse ->
                    view!!.hideProgress()

                    // Code 0 means the data was processed. The eligibility flag then chooses
                    // between the view's showRetry and a dialog showing the folio.
                    if (Integer.parseInt(identityResponse.operationCode()) == 0) {
                        finishOnClose = false
                        if (identityResponse.isEligible()) {
                            if (trackingEnabled) {
                                CreditPersonalAnalytics(mContext!!).trackPersonalCredit(CreditPersonalEvent.CREDIT_TAG_60_96,
                                    "personal_2", origin, "")
                            }
                            view!!.showRetry()
                        } else {
                            if (trackingEnabled) {
                                CreditPersonalAnalytics(mContext!!).trackPersonalCredit(CreditPersonalEvent.CREDIT_TAG_60_94_F,
                                    "errores_personal_2",
                                    origin, identityResponse.operationCode())
                            }

                            showErrorDialog(
                                    "Operación no realizada",
                                    "Por el momento no podemos realizar la operación, pronto tendremos una opción para ti.",
                                    identityResponse.folio(),
                                    true,
                                    "ACEPTAR",
                                    false,
                                    "")
                        }
                    } else {
                        // Every nonzero code counts toward the limit whether or not retryAllowed
                        // is set; retryAllowed only chooses which analytics events are sent.
                        attempts += 1
                        if (retryAllowed) {
                            if (trackingEnabled) {
                                CreditPersonalAnalytics(mContext!!).trackPersonalCredit(CreditPersonalEvent.CREDIT_TAG_60_94,
                                    "errores_personal_2",
                                    origin, identityResponse.operationCode())

                                if (flowSource == 1) {
                                    BadApplication.requestManagerFrom(mContext!!).logEvent(TipoFlujo.CLIENTE_NUEVO,
                                        OrigenFlujo.NOTIFICACIONES,
                                        EventoAppsFlyer.CREDITO11_1_1)
                                } else if (flowSource == 2) {
                                    BadApplication.requestManagerFrom(mContext!!).logEvent(TipoFlujo.CLIENTE_NUEVO,
                                        OrigenFlujo.PRODUCTOS_DISPONIBLES,
                                        EventoAppsFlyer.CREDITO11_1_1)
                                } else {
                                    BadApplication.requestManagerFrom(mContext!!).logEvent(TipoFlujo.CLIENTE_NUEVO,
                                        OrigenFlujo.HOME,
                                        EventoAppsFlyer.CREDITO11_1_1)
                                }
                            }
                        } else {
                            if (trackingEnabled) {
                                CreditPersonalAnalytics(mContext!!).trackPersonalCredit(CreditPersonalEvent.CREDIT_TAG_60_95,
                                    "errores_personal_2",
                                    origin, identityResponse.operationCode())
                            }
                        }

                        // Both branches show the same dialog with the service's description and
                        // folio. -5183 differs only by setting finishOnClose, so closing that
                        // dialog leaves the activity open.
                        when (identityResponse.operationCode()) {
                            "-5183" -> {
                                finishOnClose = true
                                showErrorDialog(
                                    "Operación no realizada",
                                    identityResponse.description(),
                                    identityResponse.folio(),
                                    true,
                                    "ACEPTAR",
                                    false,
                                    "")
                            }

                            else -> showErrorDialog(
                                "Operación no realizada",
                                identityResponse.description(),
                                identityResponse.folio(),
                                true,
                                "ACEPTAR",
                                false,
                                "")
                        }
                    }

                }) { error: Throwable ->

                    view!!.hideProgress()
                    // Transport errors show the generic service message with no folio.
                    showErrorDialog("Operación no realizada", mContext!!.getString(R.string.general_error_service), "", true, "ACEPTAR", false, "")

                })
        }
    }

    fun showErrorDialog(strTitle: String, strSubTitle: String, strDescId: String?, showWhiteBtn: Boolean, strDescBtnGreen: String, showGreenBtn: Boolean, strDescBtnWhite: String) {
        Utils.showResultDialogInternal(
            (mContext as FragmentActivity).supportFragmentManager!!,
            false,
            strTitle,
            strSubTitle,
            strDescId,
            showWhiteBtn,
            strDescBtnGreen,
            showGreenBtn,
            strDescBtnWhite,
            object : DialogCallbacks {
                // All three callbacks do the same thing: close the dialog, then finish the
                // activity unless finishOnClose is set.
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    if (!finishOnClose) {
                        (mContext as Activity).finish()
                    }
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    if (!finishOnClose) {
                        (mContext as Activity).finish()
                    }
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    if (!finishOnClose) {
                        (mContext as Activity).finish()
                    }
                }
            })
    }

}
