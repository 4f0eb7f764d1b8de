/*
 * Loads a catalogue of rejection reasons and submits data-update requests for a SelectionView
 * through an UpdateDatasApi repository. Both requests run on the io scheduler, deliver results on
 * the Android main thread, and pass through ThirtyInch's deliverLatestToView transformer before
 * reaching their callbacks. loadOptions turns a successful response into the shared items and
 * options lists and hands options to the view. sendUpdateData passes the acknowledgement to
 * UpdateDataResponseCallback. That callback shows the empty state on code 0; otherwise it sends an
 * analytics event chosen by isCredit and shows a retry/exit error fragment. The dialog code casts
 * the constructor context to FragmentActivity and Activity, so the context must be both.
 */
package ObmeVia.presenter7

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.creditcatalog.ValuePair
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.updatedataview.SelectionView
import ObmeVia.updatedata2.UpdateDatasApi
import ObmeVia.updatedata2.UpdateDatasApiImpl
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker.CreditPersonalEvent
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.CatalogItem
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.RejectionResponse
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDataAck
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDatasRequest
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker.ActivationTorEvent
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Every dialog helper here casts context to FragmentActivity for its fragment manager and to
 * Activity to finish it. A plain Context such as an application context would fail with
 * ClassCastException when a dialog is shown.
 */
class UpdateDataPresenter(val context: Context) :
    TiPresenter<SelectionView>() {

    /**
     * Chooses the last label of both TOR tracking events: "tor_capt" when true, "tor_abierto" when
     * false.
     */
    var torCaptured = false
    private val binder: SubscriptionManager =
        SubscriptionManager(this)

    /**
     * Declared nullable but assigned in init, so the !! dereferences in loadOptions and
     * sendUpdateData depend on the constructor having completed.
     */
    private var repository: UpdateDatasApi? = null

    /**
     * Replaced by the response's rejections list on a successful load; emptied at the start of
     * every loadOptions call, so it stays empty after a failed load.
     */
    var items: MutableList<CatalogItem> = ArrayList()
    /**
     * Cleared and rebuilt on each successful loadOptions, so it holds a single placeholder and no
     * duplicate entries.
     */
    val options: ArrayList<ValuePair> = ArrayList()


    init {
        repository = UpdateDatasApiImpl()

    }

    /**
     * Each path, whether success, service rejection or thrown error, calls hideLoading before
     * showing its result.
     */
    fun loadOptions() {

        items.clear()

        repository!!.personalCreditInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(object : Action1<RejectionResponse>{
                override fun call(rejectionResponse: RejectionResponse) {
                    // A response code of 0 means success. A null operationCode throws at the !!,
                    // and a non-numeric code fails in toInt.
                    if (rejectionResponse.operationCode!!.toInt() == 0) {
                        items = rejectionResponse.rejections.toMutableList()

                        options.clear()
                        // The placeholder is always inserted first, with id "-1", so position 0
                        // never matches a real rejectionId. Example: rejections with ids 3 and 7
                        // give options ids "-1", "3", "7", three entries in all.
                        options.add(ValuePair()
                            .withSecondValue("Selecciona una opción")
                            .withFirstValue("-1"))

                        // Entries keep the order of items, so options[i + 1] describes items[i].
                        for (index in items.indices) {
                            options.add(
                                ValuePair()
                                    .withSecondValue(items[index].description)
                                    .withFirstValue(items[index].rejectionId.toString())
                            )
                        }

                        view!!.hideLoading()
                        view!!.showOptions(options)
                    } else {
                        view!!.hideLoading()

                        // Service-level rejection: shows the response's own description and folio,
                        // with only the white "SALIR" button. Any dialog callback finishes the
                        // Activity.
                        showErrorDialog(
                            "Operación no realizada",
                            rejectionResponse.description,
                            rejectionResponse.folio,
                            false,
                            "", true, "SALIR"
                        )
                    }

                }

            },object : Action1<Throwable>{
                // Transport or parsing failure: no response is available, so the generic
                // service-error string is shown with an empty folio.
                override fun call(throwable: Throwable) {
                    view!!.hideLoading()
                    val descripcion = context.getString(R.string.general_error_service)
                    showErrorDialog("Operación no realizada",descripcion,"",false,"",true,"SALIR")
                }

            });

    }

    /**
     * isCredit is passed to the success callback and only decides which analytics event is sent
     * when the acknowledgement code is not 0.
     */
    fun sendUpdateData(updateDatasRequest: UpdateDatasRequest, isCredit: Boolean) {
        repository!!.updateCreditDatas(updateDatasRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(
                UpdateDataResponseCallback(isCredit),
                object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        view!!.hideLoading()
                        // In this dialog, onStart only dismisses it, while onCancel and onShow
                        // also finish the Activity.
                        Utils.showResultDialogInternal(
                            (context as FragmentActivity).supportFragmentManager!!,
                            false,
                            "Operación no realizada",
                            context.getString(R.string.general_error_service),
                            "",
                            false,
                            "",
                            true,
                            "SALIR",
                            object : DialogCallbacks {
                                override fun onStart(dialog: Dialog) {
                                    dialog.dismiss()
                                }

                                override fun onCancel(dialog: Dialog) {
                                    dialog.dismiss()
                                    (context as Activity).finish()
                                }

                                override fun onShow(dialog: DialogInterface) {
                                    dialog.dismiss()
                                    (context as Activity).finish()
                                }

                            })

                    }

                })
    }

    /**
     * Declared as an inner class so it can read the presenter's view, context and torCaptured.
     */
    inner class UpdateDataResponseCallback(private val isCredit: Boolean) :
        Action1<UpdateDataAck?> {

        override fun call(updateDatasResponse: UpdateDataAck?) {
            view!!.hideLoading()
            // The code is converted with toString and then toInt, so it must print as an integer.
            // A null acknowledgement throws at the !!.
            if (updateDatasResponse!!.codigoOperacion.toString().toInt() == 0) {
                view!!.showEmpty()

            } else {
                // On failure, credit flows log CREDIT_TAG_11 with the selected id (an empty string
                // when getSelectedId returns null) and the code. Other flows log TOR tag 25 with
                // the code and folio.
                if (isCredit) {
                    val creditPersonalAnalytics = CreditPersonalAnalytics(context)
                    creditPersonalAnalytics.sendPersonalCredit(
                        CreditPersonalEvent.CREDIT_TAG_11,
                        "errores_personal_2",
                        view!!.getSelectedId().orEmpty(),
                        updateDatasResponse.codigoOperacion.toString()
                    )
                } else {
                    CreditTorTracker(context).trackOpenMarket(
                        ActivationTorEvent.ON_OM_TOR_TAG_25,
                        updateDatasResponse.codigoOperacion.toString(),
                        updateDatasResponse.folio,
                        "",
                        "",
                        "",
                        "",
                        if (torCaptured) "tor_capt" else "tor_abierto"
                    )
                }
                // Shows the response's description and folio with "REINTENTAR" and "SALIR"
                // buttons. The listener keeps the acknowledgement so its code can be reused in the
                // follow-up event.
                Utils.showServiceErrorFragment(
                    (context as FragmentActivity).supportFragmentManager!!,
                    "Operación no realizada",
                    updateDatasResponse.descripcion,
                    updateDatasResponse.folio,
                    true,
                    "REINTENTAR",
                    true,
                    "SALIR",
                    UpdateDataDialogListener(updateDatasResponse)
                )
            }
        }

        /**
         * onStart logs a second event, CREDIT_TAG_12 or TOR tag 26, and then only dismisses the
         * dialog. onCancel dismisses it and finishes the Activity.
         */
        private inner class UpdateDataDialogListener(private val updateDataAck: UpdateDataAck) :
            DialogCallbacks {
            override fun onStart(dialog: Dialog) {
                if (isCredit) {
                    val creditPersonalAnalytics = CreditPersonalAnalytics(context)
                    creditPersonalAnalytics.sendPersonalCredit(
                        CreditPersonalEvent.CREDIT_TAG_12,
                        "errores_personal_2",
                        view!!.getSelectedId().orEmpty(),
                        updateDataAck.codigoOperacion.toString()
                    )
                } else {
                    // Unlike tag 25, this event sends empty strings for every value except the
                    // torCaptured label.
                    val creditTorTracker = CreditTorTracker(context)
                    creditTorTracker.trackOpenMarket(
                        ActivationTorEvent.ON_OM_TOR_TAG_26,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        if (torCaptured) "tor_capt" else "tor_abierto"
                    )
                }
                dialog.dismiss()
            }

            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
                (context as Activity).finish()
            }

        }

    }

    /**
     * All three callbacks dismiss the dialog and finish the Activity, so any interaction with this
     * dialog leaves the screen.
     */
    fun showErrorDialog(
        strTitle: String,
        strSubTitle: String,
        folio: String?,
        showGreenButton: Boolean,
        strDescBtnGreen: String,
        showWhiteButton: Boolean,
        strDescBtnWhite: String
    ) {

        // The fixed false argument here matches the other showResultDialogInternal call. The folio
        // may be null and is passed through unchanged.
        Utils.showResultDialogInternal(
            (context as FragmentActivity).supportFragmentManager!!,
            false,
            strTitle,
            strSubTitle,
            folio,
            showGreenButton,
            strDescBtnGreen,
            showWhiteButton,
            strDescBtnWhite,
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    (context as Activity).finish()
                }
            }

        )

    }


}
