/*
 * Enrolls the user in PayPal and reports the outcome through a PayPalStatusView. enrollPaypal
 * waits for each location from CombinedLocationProvider and sends the enrollment request with it
 * on the IO scheduler. The answer comes back on the main thread and goes only to the latest
 * attached view. A zero operation code leads to the success screen; any other code, or a failed
 * request, goes to showResultDialog. That method records a tracking event and shows a dialog, and
 * every action on the dialog returns the view to its empty state.
 */
package mx.com.dradatro.bancadigital.paypal.presentation.presenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.repository.PaypalRepository
import ObmeVia.repository.PaypalRepositoryImpl
import rx.schedulers.Schedulers
import ObmeVia.paypal.PayPalStatusView
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.paypal.data.analitics.PaypalTracker
import mx.com.dradatro.bancadigital.paypal.data.analitics.PaypalTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * The Context must be a FragmentActivity, because showResultDialog casts it to reach the fragment
 * manager.
 */
class PaypalEnrollPresenter(private val context: Context) : TiPresenter<PayPalStatusView>() {

    /**
     * Ties each enrollment request subscription to this presenter's lifecycle, so it is released
     * along with the presenter.
     */
    private val useCase = SubscriptionManager(this)
    private val repository: PaypalRepository = PaypalRepositoryImpl()

    fun enrollPaypal() {
        // The enrollment request is sent with the device's current location
        CombinedLocationProvider(context)
            .observeLocation()
            .subscribe { location ->

                useCase.manageSubscription(
                    repository.enroll(location)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(LifecycleTransformers.deliverLatestToView(this))
                        .subscribe({ response ->
                            view!!.showLoading()
                            // The operation code arrives as a string and is parsed before the
                            // comparison, so "0" and "00" both count as success. Any other number
                            // is shown to the user together with the response description and
                            // folio.
                            if (response.codigoOperacion.toInt() == 0) {
                                view!!.showSuccess()
                            } else {
                                showResultDialog(
                                    context.getString(R.string.enroll_paypal_error_title),
                                    response.descripcion, response.folio
                                    , true, "ACEPTAR", false, "",
                                    response.codigoOperacion
                                )
                            }
                        }, {
                            // A failed request has no response, so the dialog shows the generic
                            // service error with an empty folio and an empty operation code for
                            // tracking.
                            view!!.showLoading()
                            showResultDialog(
                                context.getString(R.string.enroll_paypal_error_title),
                                context.getString(R.string.general_error_service), "", true,
                                "ACEPTAR", false, "", ""
                            )
                        })
                )
            }

    }

    /**
     * The dialog parameters go straight to Utils.showResultDialogInternal; strCodigoOperacion is
     * used only for the tracking event.
     */
    fun showResultDialog(
        strTitle: String, strSubTitle: String, strFolio: String,
        isDescButtonGreen: Boolean, strDescBtnGreen: String,
        isWhiteButtonFirst: Boolean, strDescBtnWhite: String,
        strCodigoOperacion: String
    ) {

        // Every result dialog is tracked once, with its operation code, before it is shown.
        PaypalTrackerImpl(context).trackerEvent(PaypalTracker.PaypalEvent.ON_PAYPAL_TAG_12, strCodigoOperacion)

        // Throws ClassCastException if the presenter was built with a Context that is not a
        // FragmentActivity, such as the application context.
        val activity: FragmentActivity = context as FragmentActivity
        val fragmentManager: FragmentManager = activity.supportFragmentManager


        // Every dialog action closes the dialog and returns the view to its empty state
        Utils.showResultDialogInternal(
            fragmentManager, false, strTitle,
            strSubTitle, strFolio, isDescButtonGreen,
            strDescBtnGreen, isWhiteButtonFirst, strDescBtnWhite,
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    // view!! expects a view to still be attached when the user acts on the dialog;
                    // otherwise this throws.
                    view!!.showEmptyState()
                }

                override fun onStart(dialog: Dialog) {
                    // Only this action also records ON_PAYPAL_TAG_13 before closing.
                    PaypalTrackerImpl(context).trackerEvent(PaypalTracker.PaypalEvent.ON_PAYPAL_TAG_13)
                    dialog.dismiss()
                    view!!.showEmptyState()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    view!!.showEmptyState()
                }
            })

    }

}
