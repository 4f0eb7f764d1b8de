/*
 * Drives the HoldMe screen through RxJava requests that run on the IO scheduler and deliver
 * results on the main thread: an info request, then one CAT request per order in sequence, and
 * separately an order submission. A single mSubscription holds whichever of these is in flight.
 * loadInfo, loadCat and sendHoldMe each cancel it before starting their own request, and onDestroy
 * cancels it at the end. The CAT loop keeps its progress in remaining and catText, so loadInfo
 * must set remaining before it calls loadCat. Service failures open an error dialog, and for the
 * info request its retry button runs loadInfo again.
 */
package ObmeVia.holdme3

import ObmeVia.holdmerepository.HoldMeApi
import ObmeVia.holdmerepository.HoldMeRepository
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.Subscriptions
import ObmeVia.model6.BaseResponse
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService

import android.app.Dialog
import android.content.Context

import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.analitics.HoldMeTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.analitics.HoldMeTrackerImpl
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.CatInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.HoldMeInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.PedidoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.presentation.view.HoldMeView
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Subscriber

class HoldMePresenter(val mContext: Context, val holdMeView: HoldMeView) : TiPresenter<HoldMeView?>() {
    private val tag = HoldMePresenter::class.java.canonicalName
    /**
     * Used for account lookups in loadAvailableAccounts; those calls are not stored in
     * mSubscription, so onDestroy does not cancel them.
     */
    private val accountsSource: FrequentPaymentsService = FrequentPaymentsRepository(mContext)
    private val holdMeDataSource: HoldMeApi = HoldMeRepository(mContext)
    /**
     * Starts as an empty subscription so the unsubscribe checks and onDestroy have something to
     * act on before any request has run.
     */
    private var mSubscription = Subscriptions.empty()

    override fun onDestroy() {
        super.onDestroy()
        // Cancels whichever info, CAT or submit request is still pending so its callbacks do not
        // reach a destroyed view.
        mSubscription.unsubscribe()
    }

    /**
     * Aborts current operations if any and initializes HoldMe process.
     */
    fun loadInfo() {
        // Replaces any pending request; a retry from the error dialog also comes through here and
        // restarts from scratch.
        if (!mSubscription.isUnsubscribed) {
            mSubscription.unsubscribe()
        }
        // showError(1) is called before the request and each outcome later calls showError(0); on
        // the CAT path the 0 comes only after loadCat finishes its last order.
        holdMeView.showError(1)
        mSubscription = holdMeDataSource.getHoldMeInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<HoldMeInfoResponse>() {
                override fun onCompleted() {}
                override fun onNext(statusResponse: HoldMeInfoResponse) {
                    // Only a zero operation code with a result ("resultado") object starts the CAT loop;
                    // anything else goes to the error dialog.
                    if (statusResponse.codigoOperacion == 0 && statusResponse.infoResponse != null) {
                        // remaining counts the CAT requests still owed, and loadCat decrements it
                        // once per order. For example, 3 orders give 3, so loadCat runs for
                        // indexes 0, 1 and 2 and stops when the count reaches 0.
                        remaining = statusResponse.infoResponse.pedidos.size
                        // An info response with zero orders shows the status at once, with no CAT
                        // request.
                        if (remaining == 0) {
                            holdMeView.showError(0)
                            // catText starts as an empty string and is only ever appended to, so
                            // the !! here does not fail.
                            holdMeView.showHoldMeStatus(statusResponse, catText!!)
                        } else {
                            // Starts the CAT chain at the first order; the whole info response is
                            // passed along so each step can read its order by index.
                            loadCat(statusResponse, 0)
                        }
                    } else {
                        holdMeView.showError(0)
                        val tracker = HoldMeTrackerImpl(mContext)
                        // Records the failed response with its token code before the dialog is
                        // shown.
                        tracker.trackEvent(HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG, statusResponse.tokenCode, "", "PANTALLA")
                        // Requires mContext to be a FragmentActivity; any other Context makes this
                        // cast throw ClassCastException.
                        val fragmentManager = (mContext as FragmentActivity).supportFragmentManager
                        Utils.showServiceErrorFragment(
                            fragmentManager,
                            "Operación no realizada",
                            statusResponse.descripcion,
                            statusResponse.folio,
                            true,
                            "REINTENTAR",
                            true,
                            "SALIR",
                            object : DialogCallbacks {
                                // The retry button runs the whole info load again, including the
                                // showError(1) call and a new subscription.
                                override fun onStart(dialog: Dialog) {
                                    dialog.dismiss()
                                    loadInfo()
                                }

                                override fun onCancel(dialog: Dialog) {
                                    dialog.dismiss()
                                    holdMeView.showLoading9()
                                }
                            })
                    }
                }

                override fun onError(throwable: Throwable) {
                    // Transport or parsing failures arrive here instead of in onNext, so the
                    // dialog shows the generic string resource and an empty folio rather than the
                    // service's description.
                    AppLogger.logException(tag, throwable.message, throwable.cause)
                    holdMeView.showError(0)
                    val fragmentManager = (mContext as FragmentActivity).supportFragmentManager
                    val message = mContext.getString(R.string.general_error_service)
                    Utils.showServiceErrorFragment(
                        fragmentManager,
                        "Operación no realizada", message, "",
                        true, "REINTENTAR", true, "SALIR",
                        object : DialogCallbacks {
                            override fun onStart(dialog: Dialog) {
                                dialog.dismiss()
                                loadInfo()
                            }

                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                                holdMeView.showLoading9()
                            }
                        })
                }
            })
    }

    /**
     * Number of orders whose CAT request has not finished yet; loadInfo sets it and the loadCat
     * callbacks count it down.
     */
    private var remaining = 0
    /**
     * Collected CAT lines, one for each order whose CAT request returned code 0; showHoldMeStatus
     * receives the text when the chain ends.
     */
    private var catText: String? = ""

    /**
     * Requests the CAT of each order in turn, appending it to [catText];
     * once every order was tried, shows the status with the collected text.
     */
    fun loadCat(infoHoldme: HoldMeInfoResponse, index: Int) {
        // When called from loadInfo this cancels the finished info request; when called from a CAT
        // callback it cancels the calling step after its value was already received.
        if (!mSubscription.isUnsubscribed) {
            mSubscription.unsubscribe()
        }
        // index must be below the size of the orders list, and remaining ends the chain before it
        // passes the last order. bonifMoras is converted to Double and truncated to Int, so 12.9
        // becomes 12.
        mSubscription = holdMeDataSource.getCatInfo(
            infoHoldme.infoResponse.pedidos[index].abonoNormal,
            infoHoldme.infoResponse.pedidos[index].bonifMoras.toDouble().toInt(),
            infoHoldme.infoResponse.pedidos[index].montoCapital,
            2,
            infoHoldme.infoResponse.pedidos[index].periodicidad,
            infoHoldme.infoResponse.pedidos[index].plazo
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<CatInfoResponse>() {
                override fun onCompleted() {}
                override fun onNext(infoCat: CatInfoResponse) {
                    if (infoCat.codigoOperacion == 0) {
                        val catnormal = infoCat.catNormal
                        val description = infoHoldme.infoResponse.pedidos[index].descripcion

                        // For example, catNormal 45.3 with description Loan appends "CAT (Costo
                        // Anual Total) 45.3% SIN IVA de Loan" followed by a newline.
                        catText += "CAT (Costo Anual Total) $catnormal% SIN IVA de $description\n"

                        // A successful order counts down and moves on to the next index; when the
                        // count reaches zero the status is shown with all collected lines.
                        remaining -= 1
                        if (remaining > 0) {
                            loadCat(infoHoldme, index + 1)
                        } else {
                            holdMeView.showError(0)
                            holdMeView.showHoldMeStatus(infoHoldme, catText!!)
                        }
                    } else {
                        // A nonzero code adds no line but still counts as tried, so one rejected
                        // order does not stop the rest.
                        remaining -= 1
                        if (remaining > 0) {
                            loadCat(infoHoldme, index + 1)
                        } else {
                            holdMeView.showError(0)
                            holdMeView.showHoldMeStatus(infoHoldme, catText!!)
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    // A failed request is handled like a nonzero code, with no dialog. With 2
                    // orders, an error on index 0 drops remaining to 1 and index 1 is requested;
                    // after that remaining is 0 and the status is shown.
                    remaining -= 1
                    if (remaining > 0) {
                        loadCat(infoHoldme, index + 1)
                    } else {
                        holdMeView.showError(0)
                        holdMeView.showHoldMeStatus(infoHoldme, catText!!)
                    }
                }
            })
    }

    /**
     * Fetches the accounts that fetchAccountsAbove returns for the given amount and hands them to
     * the view along with index, which is passed through unchanged.
     */
    fun loadAvailableAccounts(amount: Double, index: Int) {
        accountsSource.fetchAccountsAbove(object : Subscriber<AccountListResponse>() {
            override fun onCompleted() {}
            override fun onNext(accountsAvaliableMapper: AccountListResponse) {
                // Uses the attached view rather than holdMeView; view!! throws if no view is
                // attached when the result arrives.
                view!!.showError(0)
                accountsAvaliableMapper.accountAllowedsAux
                val accounts = accountsAvaliableMapper.accountAllowedsAux
                view!!.showAccounts(accounts, index)
            }

            override fun onError(e: Throwable) {
                // On failure this only calls showError(0), with no dialog and no log entry.
                holdMeView.showError(0)
            }
        }, amount)
    }

    /**
     * Submits the order list with account, location and signature; idFront and idCampana are passed to
     * submitHoldMe as given.
     */
    fun sendHoldMe(
        icu: String,
        pedido: ArrayList<PedidoResponse>,
        cuenta: String,
        longitud: String,
        latitud: String,
        idFront: Int,
        idCampana: Int,
        folioOperacion: String,
        firmaDigital: String
    ) {
        // Replaces any pending info or CAT request with the submission.
        if (!mSubscription.isUnsubscribed) {
            mSubscription.unsubscribe()
        }
        holdMeView.showError(1)
        mSubscription = holdMeDataSource.submitHoldMe(
            icu,
            pedido,
            cuenta,
            longitud,
            latitud,
            idFront,
            idCampana, folioOperacion, firmaDigital
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<BaseResponse>() {
                override fun onCompleted() {}
                override fun onNext(saveSuccess: BaseResponse) {
                    holdMeView.showError(0)
                    // Code 0 means the submission succeeded, and the folio from the response is
                    // handed to the view.
                    if (saveSuccess.codigoOperacion == 0) {
                        val folio = saveSuccess.folio
                        holdMeView.showFolio(folio)
                    } else {
                        val tracker = HoldMeTrackerImpl(mContext)
                        // Tracks the rejected submission under its own event, separate from the
                        // info failure event, with the response's token code.
                        tracker.trackEvent(HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_6, saveSuccess.tokenCode, "", "PANTALLA")
                        val fragmentManager = (mContext as FragmentActivity).supportFragmentManager
                        Utils.showServiceErrorFragment(
                            fragmentManager,
                            "Operación no realizada",
                            saveSuccess.descripcion,
                            saveSuccess.folio,
                            true,
                            "REINTENTAR",
                            true,
                            "SALIR",
                            object : DialogCallbacks {
                                // Here the retry button only closes the dialog; nothing is
                                // submitted again.
                                override fun onStart(dialog: Dialog) {
                                    dialog.dismiss()
                                }

                                override fun onCancel(dialog: Dialog) {
                                    dialog.dismiss()
                                    holdMeView.showLoading9()
                                }
                            })
                    }
                }

                override fun onError(throwable: Throwable) {
                    // Logs the throwable, then shows the generic error string with an empty folio,
                    // as loadInfo does.
                    AppLogger.logException(tag, throwable.message, throwable.cause)
                    holdMeView.showError(0)
                    val fragmentManager = (mContext as FragmentActivity).supportFragmentManager
                    val message = mContext.getString(R.string.general_error_service)
                    Utils.showServiceErrorFragment(
                        fragmentManager,
                        "Operación no realizada", message, "",
                        true, "REINTENTAR", true, "SALIR",
                        object : DialogCallbacks {
                            // As in the rejected case above, the retry button only dismisses the
                            // dialog.
                            override fun onStart(dialog: Dialog) {
                                dialog.dismiss()
                            }

                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                                holdMeView.showLoading9()
                            }
                        })
                }
            })
    }
}
