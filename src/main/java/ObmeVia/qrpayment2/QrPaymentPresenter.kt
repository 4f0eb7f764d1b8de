/*
 * Drives a QR payment screen: it parses a scanned QR string, asks the generic QR service for the
 * merchant, and can then fetch product detail and a quote through the quoting service, sending
 * each result to the view. Every request runs on the io scheduler and delivers on the Android main
 * thread. The view's progress is set to 1 before each request and to 0 after either callback. A
 * codigoOperacion of 0 counts as success, while other codes and thrown errors go through
 * showErrorDialog, whose buttons either finish the view or show a retry message. The presenter
 * keeps state between calls, and requestEktDetail depends on handleQrResult having first parsed an
 * underscore-form scan.
 */
package ObmeVia.qrpayment2

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import ObmeVia.dialog.DialogCallbacks
import rx.functions.Action1
import ObmeVia.genericqr.GenericQrService
import ObmeVia.genericqr.GenericQrServiceImpl
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.payments2.QuotingService
import ObmeVia.payments2.QuotingServiceImpl
import rx.schedulers.Schedulers
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.newversionaztecapay.model.DetailEktResponseV2
import mx.com.dradatro.bancadigital.newversionaztecapay.model.ProductFilterRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.AztecaPayAnalyticsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.NewAztecaPayTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentStatus
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingEKTSelected
import mx.com.dradatro.bancadigital.payments.presentation.supermarketgenericqr.data.model.ComercioRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarketgenericqr.data.model.GenericQrResponse
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

class QrPaymentPresenter(
    private val context: Context,
    private val qrView: QrPaymentView
) : TiPresenter<QrPaymentView>() {

    /**
     * Assigned only by the underscore branch of handleQrResult. Index 0 is the merchant id, and
     * indexes 1 to 7 feed requestEktDetail.
     */
    private lateinit var valueSplit: Array<String>
    /**
     * Copied from the selected argument of the last handleQrResult call and sent as the final
     * field of ProductFilterRequest.
     */
    private var ektSelected: Boolean = false
    /**
     * Set only when a quote returns -10521. After that, the error dialog's onStart shows a retry
     * message instead of finishing the view.
     */
    private var bovedaAccepted: Boolean = false
    private val ektService: QuotingService = QuotingServiceImpl(context)
    private val qrInteractor: GenericQrService = GenericQrServiceImpl()
    /**
     * Filled from a successful generic QR lookup and empty until then. It is sent in the analytics
     * events.
     */
    private var merchantName: String = ""
    /**
     * Set by onQrScanned and sent in the analytics events. A direct handleQrResult call leaves the
     * previous value.
     */
    private var inputType: String = ""

    /**
     * Shows the shared service error fragment with the generic error title and the given message,
     * folio and button label.
     */
    private fun showErrorDialog(message: String, folio: String, buttonLabel: String, showRetry: Boolean) {
        // The cast requires context to be a FragmentActivity; any other Context throws
        // ClassCastException here.
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        val title = context.getString(R.string.title_msg_error_generic)
        val exitWord = context.getString(R.string.exit_word)

        Utils.showServiceErrorFragment(
            supportFragmentManager,
            title,
            message,
            folio,
            true,
            buttonLabel,
            showRetry,
            exitWord,
            object : DialogCallbacks {
                // Primary action: close the dialog, then either offer a retry (after a -10521
                // quote) or leave the screen.
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    if (bovedaAccepted) {
                        qrView.showRetryMessage(message)
                    } else {
                        qrView.finish()
                    }
                }

                // Cancelling always closes the dialog and finishes the view, whatever
                // bovedaAccepted holds.
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    qrView.finish()
                }
            }
        )
    }

    /**
     * Turns the scan into a merchant request and looks the merchant up. The view gets the response
     * on success, or an error dialog is shown otherwise.
     */
    fun handleQrResult(resultQR: String, selected: Boolean) {
        qrView.setProgress(1)
        ektSelected = selected
        val request = ComercioRequest()

        // The pipe form needs at least nine fields; for example, "a|b|c|d|e|f|g|h|i" gives
        // merchant c and subsidiary d. Anything shorter is read as the underscore form.
        val list = resultQR.split("|")
        if (list.size >= 9) {
            request.setIdComercio(list[2]).setIdSubsidiaria(list[3])
        } else {
            // Underscore-separated fields are kept for requestEktDetail
            val list1 = Regex("_").split(resultQR, 0)
            // Trailing empty fields are removed, so "M_1_2__" becomes [M, 1, 2]. The subsidiary is
            // fixed at "0" in this form.
            val collection = list1.dropLastWhile { it.isEmpty() }
            valueSplit = collection.toTypedArray()
            request.setIdComercio(valueSplit[0]).setIdSubsidiaria("0")
        }

        qrInteractor.fetchGenericQr(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Action1<GenericQrResponse> {
                        override fun call(response: GenericQrResponse) {
                            if (response.codigoOperacion == 0) {
                                // A zero code must come with comercioBase and nombreComercio
                                // present, because the !! operators throw otherwise.
                                val base = response.comercioBase!!
                                merchantName = base.nombreComercio!!
                                qrView.showGenericQrResult(response)
                            } else {
                                val description = response.descripcion
                                val folio = response.folio
                                val buttonLabel = context.getString(R.string.exit_word)
                                showErrorDialog(description, folio, buttonLabel, false)
                            }
                            qrView.setProgress(0)
                        }
                    }, object : Action1<Throwable> {
                        override fun call(throwable: Throwable) {
                            val description = context.getString(R.string.connection_error_message)
                            val buttonLabel = context.getString(R.string.exit_word)
                            showErrorDialog(description, "", buttonLabel, false)
                            qrView.setProgress(0)
                        }
                    })
    }

    /**
     * Builds a product filter from the stored underscore fields and shows the product detail.
     * Fields 1 to 7 must exist and the numeric ones must parse, or the conversions throw before
     * any request is sent.
     */
    fun requestEktDetail() {
        qrView.setProgress(1)

        val parsedPrice = valueSplit[3].toFloat()
        val sku = valueSplit[1].toInt()
        val branch = valueSplit[2].toInt()
        // The price goes through Float, so "10" is sent as "10.0" and "3.50" as "3.5".
        val price = parsedPrice.toString()
        val channel = valueSplit[4].toInt()
        val family = valueSplit[5].toInt()
        val line = valueSplit[6].toInt()
        val modality = valueSplit[7]

        ektService.fetchEktDetail(
            ProductFilterRequest(sku, branch, price, channel, family, line, modality, ektSelected)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Action1<DetailEktResponseV2> {
                    override fun call(response: DetailEktResponseV2) {
                        if (response.codigoOperacion == 0) {
                            qrView.showEktDetail(response)
                        } else {
                            // A failed detail lookup is logged with the current input type and
                            // merchant name before the dialog appears.
                            NewAztecaPayTracker.AztecaPayEventDispatcher.trackNewAztecaPayEvent(
                                AztecaPayAnalyticsTracker(context),
                                NewAztecaPayTracker.AztecaPayEvent.TAG_039,
                                "",
                                inputType,
                                "",
                                merchantName
                            )
                            val description = response.descripcion
                            val folio = response.folio
                            val buttonLabel = context.getString(R.string.exit_word)
                            showErrorDialog(description, folio, buttonLabel, false)
                        }
                        qrView.setProgress(0)
                    }
                },
                object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        val description = context.getString(R.string.connection_error_message)
                        val buttonLabel = context.getString(R.string.exit_word)
                        showErrorDialog(description, "", buttonLabel, false)
                        qrView.setProgress(0)
                    }
                }
            )
    }

    /**
     * Records how the code was entered for later analytics, then parses it exactly as
     * handleQrResult does.
     */
    fun onQrScanned(resultQR: String, selected: Boolean, inputType: String) {
        this.inputType = inputType
        handleQrResult(resultQR, selected)
    }

    /**
     * Sends the chosen quote and routes on the returned code: 0 shows the result, -10521 takes its
     * own dialog path, and anything else is logged and shown as an error.
     */
    fun requestQuoting(quotingSelected: QuotingEKTSelected) {
        qrView.setProgress(1)

        ektService.fetchQuotingResult(quotingSelected)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<PaymentStatus> {
                override fun call(response: PaymentStatus) {
                    when (response.codigoOperacion) {
                        0 -> qrView.showQuotingResult(response)

                        -10521 -> {
                            // Set before the dialog is shown, so its onStart sees it and shows a
                            // retry message instead of finishing.
                            bovedaAccepted = true
                            val description = response.descripcion
                            val folio = response.folio
                            // This path uses its own button label, unlike the exit label on the
                            // other error paths.
                            val buttonLabel = context.getString(R.string.lbl_btn_boveda_aceptar)
                            showErrorDialog(description, folio, buttonLabel, false)
                        }

                        else -> {
                            // The failure is logged twice around the dialog: TAG_022 with the
                            // numeric code, then TAG_023 without it.
                            NewAztecaPayTracker.AztecaPayEventDispatcher.trackNewAztecaPayEvent(
                                AztecaPayAnalyticsTracker(context),
                                NewAztecaPayTracker.AztecaPayEvent.TAG_022,
                                "",
                                inputType,
                                "",
                                merchantName,
                                response.codigoOperacion.toString()
                            )
                            val description = response.descripcion
                            val folio = response.folio
                            val buttonLabel = context.getString(R.string.exit_word)
                            showErrorDialog(description, folio, buttonLabel, false)
                            NewAztecaPayTracker.AztecaPayEventDispatcher.trackNewAztecaPayEvent(
                                AztecaPayAnalyticsTracker(context),
                                NewAztecaPayTracker.AztecaPayEvent.TAG_023,
                                "",
                                inputType,
                                "",
                                merchantName
                            )
                        }
                    }
                    qrView.setProgress(0)
                }
            }, object : Action1<Throwable> {
                // Transport errors have no folio, so an empty one is passed with the generic
                // connection message.
                override fun call(throwable: Throwable) {
                    val description = context.getString(R.string.connection_error_message)
                    val buttonLabel = context.getString(R.string.exit_word)
                    showErrorDialog(description, "", buttonLabel, false)
                    qrView.setProgress(0)
                }
            })
    }
}
