/*
 * Presenter for a credit request screen that runs a chain of remote checks and turns each result
 * into a call on its InitialValidationView. checkRenapoService may lead into loadDirectDebit,
 * while loadInitialValidation and loadCreditType are started from outside. Each request runs on
 * the io scheduler and reaches the view on the main thread through deliverLatestToView. The
 * mutable flags are shared state: loadCreditType writes creditFlag and torOpenMarket,
 * loadDirectDebit reads creditFlag and clears torOpenMarket, and showDialog reads torOpenMarket.
 * Every failure branch ends in showDialog, and any callback of the dialog it shows finishes the
 * hosting Activity.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.presenter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOperationResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.MatchResult
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.personalcredit.PersonalCreditService
import ObmeVia.personalcredit.PersonalCreditServiceImpl
import ObmeVia.personalcredit2.InitialValidationView

/**
 * The context must be a FragmentActivity, because showDialog casts it to one to reach the fragment
 * manager and to finish it.
 */
class PersonalCreditPresenter2(val context: Context) : TiPresenter<InitialValidationView>() {

    /**
     * Set to true only by loadCreditType(false) and reset by loadDirectDebit. While true,
     * showDialog and its callbacks send open-market tracking events.
     */
    var torOpenMarket = false
    /**
     * Only read here, to choose the label "tor_capt" when true or "tor_abierto" when false in
     * every open-market tracking call.
     */
    var torCaptured = false
    /**
     * Chooses the fetchDetail argument in loadDirectDebit: true gives "24" and false gives "10".
     * loadCreditType overwrites it, so the order of calls changes which value is sent.
     */
    var creditFlag = true
    /**
     * Holds the catalog subscription made in checkRenapoService so that it is released with the
     * presenter.
     */
    private val lifecycle = SubscriptionManager(this)
    private val service: PersonalCreditService = PersonalCreditServiceImpl()

    /**
     * The preference defaults to true, so the catalog is fetched unless the flag was stored as
     * false. When it is false, the code goes straight to loadDirectDebit.
     */
    fun checkRenapoService() {
        val enableService: Boolean = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getBoolean("android_EnableCreditRenapoService", true)
        if (enableService) {
            // The code is parsed from its string form. For example, 0 or -4001 continues to
            // loadDirectDebit, -4494 shows the view's own dialog with description and folio, and
            // any other value, such as -1, opens the closing dialog.
            lifecycle.manageSubscription(service.fetchCatalog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe({ response ->
                    view!!.showLoading()
                    // Codes 0 and -4001 both continue with the direct debit check
                    if ((response.codigoOperacion.toString().toInt() == 0) || (response.codigoOperacion.toString().toInt() == -4001)) {
                        loadDirectDebit()
                    } else if (response.codigoOperacion.toString().toInt() == -4494) {
                        view!!.showDialog(response.descripcion, response.folio)
                    } else {
                        showDialog("Operación no realizada", response.descripcion, response.folio, true, "ACEPTAR", false, "")
                    }
                }, {
                    // A failed request shows the generic direct debit error text with an empty
                    // folio, and that dialog finishes the screen.
                    view!!.showLoading()
                    showDialog("Operación no realizada", context.getString(R.string.error_directdebit), "", true, "ACEPTAR", false, "")
                }))
        } else {
            loadDirectDebit()
        }
    }

    /**
     * Clearing torOpenMarket first means a failure dialog from this call sends no open-market
     * events, even after loadCreditType(false).
     */
    fun loadDirectDebit() {
        torOpenMarket = false
        service.fetchDetail(if (creditFlag) "24" else "10")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe({ matchResult: MatchResult ->
                view!!.showLoading()
                // A code of 0 with matches shows the legend. A code of 0 with no matches offers a
                // retry. Any other code closes the screen through showDialog.
                if (matchResult.operationCode.toInt() == 0) {
                    if (matchResult.hasMatches) {
                        view!!.showMessage(matchResult.legend)
                    } else {
                        view!!.showRetry()
                    }
                } else {
                    showDialog("Operación no realizada", matchResult.description, matchResult.folio, true, "ACEPTAR", false, "")
                }
            }, {
                view!!.showLoading()
                showDialog("Operación no realizada", context.getString(R.string.error_directdebit), "", true, "ACEPTAR", false, "")
            })
    }

    /**
     * Two codes are checked. The string code must parse to 0, and then the numeric code must also
     * be 0 with hasRebuy true. For example, "0", 0 and hasRebuy false ends in the generic error
     * dialog rather than the validation screen.
     */
    fun loadInitialValidation() {
        service.fetchInitialValidation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe({ response ->
                if (response.operationCodeString.toString().toInt() == 0) {
                    if ((response.operationCode == 0) && response.hasRebuy) {
                        view!!.showValidation(response)
                    } else {
                        showDialog("Operación no realizada", context.getString(R.string.error_directdebit), "", true, "ACEPTAR", false, "")
                    }
                } else {
                    view!!.showLoading()
                    // On this path description must be non-null, because the !! operator throws
                    // otherwise.
                    showDialog("Operación no realizada", response.description!!, response.folio, true, "ACEPTAR", false, "")
                }
            }, { _: Throwable? ->
                view!!.showLoading()
                showDialog("Operación no realizada", context.getString(R.string.error_directdebit), "", true, "ACEPTAR", false, "")
            })
    }

    /**
     * Passing true keeps any earlier torOpenMarket value, because only false changes it (to true).
     * creditFlag is stored before the request, so a later loadDirectDebit uses this choice.
     */
    fun loadCreditType(personalCredit: Boolean) {
        creditFlag = personalCredit
        if (!personalCredit) {
            torOpenMarket = true
        }
        service.fetchStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe({ creditResponse: CreditOperationResponse ->
                view!!.showLoading()
                if (creditResponse.operationCode.toString().toInt() == 0) {
                    val creditStatus = creditResponse.creditStatus
                    val flagLcr = creditStatus.flagLcr
                    val iProduct = creditStatus.product
                    // A flagLcr of 1 shows the offer and a flagLcr of 3 shows a step. Any other
                    // value, for example 2, gets the closing dialog with a "SALIR" button.
                    when (flagLcr) {
                        1 -> {
                            // When incomeFlow is 0, the offer is shown with false, and there is no
                            // tracking or title page. Any other value shows it with true and loads
                            // a page that depends on the credit type.
                            if (creditStatus.incomeFlow == 0) {
                                view!!.showOfferStatus(flagLcr, false, iProduct)
                            } else {
                                view!!.showOfferStatus(flagLcr, true, iProduct)
                                if (personalCredit) {
                                    CreditPersonalAnalytics(context).trackPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_0, "personal_2", creditStatus.flagLcr.toString(), "")
                                    // A null or empty frontUrl falls back to the fixed product
                                    // page address.
                                    if ((creditStatus.frontUrl != null) && !creditStatus.frontUrl!!.isEmpty()) {
                                        view!!.showTitle(creditStatus.frontUrl!!)
                                    } else {
                                        view!!.showTitle("https://servicios.example:8443/contenido/CMS/app20/android/fichaProducto/Ficha_CreditoPersonal.html")
                                    }
                                } else {
                                    // The open-market branch records a tracking event and a flow
                                    // event before showing the frontUrlTor page or its fixed
                                    // fallback.
                                    CreditTorTracker(context).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_22, "", "", "", "", "", "", if (torCaptured) "tor_capt" else "tor_abierto")
                                    BadApplication.requestManagerFrom(context).trackFlowEvent(TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.TOR_MERCADO_ABIERTO1)
                                    if ((creditStatus.frontUrlTor != null) && !creditStatus.frontUrlTor!!.isEmpty()) {
                                        view!!.showTitle(creditStatus.frontUrlTor!!)
                                    } else {
                                        view!!.showTitle("https://servicios.example:8443/contenido/CMS/app20/android/fichaProducto/Ficha_TarjetaOro_MercadoAbierto.html")
                                    }
                                }
                            }
                        }
                        3 -> {
                            view!!.showStep(flagLcr, false)
                        }
                        else -> {
                            showDialog("Operación no realizada", "Por el momento no podemos procesar tu solicitud, intenta más tarde.", creditResponse.folio, true, "ACEPTAR", false, "SALIR")
                        }
                    }
                } else {
                    // Only the personal credit flow records the error event, passing the raw
                    // operationCode.
                    if (personalCredit) {
                        CreditPersonalAnalytics(context).trackPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_2, "errores_personal_2", "", creditResponse.operationCode)
                    }
                    // -4116 is the one non-zero code that does not close the screen. Instead it
                    // shows offer status 2, with "24" for personal credit or "10" otherwise, the
                    // same pair that loadDirectDebit uses.
                    if (creditResponse.operationCode.toString().toInt() != -4116) {
                        showDialog("Operación no realizada", creditResponse.description, creditResponse.folio, true, "ACEPTAR", false, "SALIR")
                    } else {
                        view!!.showOfferStatus(2, true, if (personalCredit) "24" else "10")
                    }
                }
            }, {
                view!!.showLoading()
                // Transport failures here use the general service error text rather than the
                // direct debit one.
                showDialog("Operación no realizada", context.getString(R.string.general_error_service), "", true, "ACEPTAR", false, "SALIR")
            })
    }

    /**
     * Shared failure path for all requests. When torOpenMarket is set, it logs an open-market
     * event before the dialog appears. Because each callback finishes the Activity, a call to this
     * method ends the screen.
     */
    fun showDialog(strTitle: String, strSubTitle: String, folio: String?, showGreenButton: Boolean, strDescBtnGreen: String, showWhiteButton: Boolean, strDescBtnWhite: String) {
        if (torOpenMarket) {
            CreditTorTracker(context).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_25, "-4001", folio, "", "", "", "", if (torCaptured) "tor_capt" else "tor_abierto")
        }
        (context as FragmentActivity).let { activity ->
            Utils.showResultDialogInternal(activity.supportFragmentManager, false, strTitle, strSubTitle, folio, showGreenButton, strDescBtnGreen, showWhiteButton, strDescBtnWhite, object : DialogCallbacks {
                // Each of the three callbacks does the same thing. It logs the open-market event
                // when torOpenMarket is set, dismisses the dialog and finishes the Activity.
                override fun onShow(dialog: DialogInterface) {
                    if (torOpenMarket) {
                        CreditTorTracker(context).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_26, "", "", "", "", "", "", if (torCaptured) "tor_capt" else "tor_abierto")
                    }
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                // The same steps as onShow, run when the dialog starts.
                override fun onStart(dialog: Dialog) {
                    if (torOpenMarket) {
                        CreditTorTracker(context).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_26, "", "", "", "", "", "", if (torCaptured) "tor_capt" else "tor_abierto")
                    }
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                // Cancelling also finishes the Activity, so the user has no path back into the
                // flow from this dialog.
                override fun onCancel(dialog: Dialog) {
                    if (torOpenMarket) {
                        CreditTorTracker(context).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_26, "", "", "", "", "", "", if (torCaptured) "tor_capt" else "tor_abierto")
                    }
                    dialog.dismiss()
                    (context as Activity).finish()
                }
            })
        }
    }

}
