/*
 * Sends a validated deposit for the receipt screen and shows the receipt on success. The request
 * runs on an io thread and is observed on the main thread. deliverLatestToView delivers it only
 * while ReceiptView is attached, and the handler ends the subscription with the presenter. A
 * nonzero codigoOperacion becomes an alert, and a thrown error is only logged.
 */
package ObmeVia.sendmoneypresenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.deposit3.DepositAztecaRepository
import ObmeVia.depositazteca2.ReceiptView
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import android.content.Context
import android.content.DialogInterface
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateResponse
import net.grandcentrix.thirtyinch.TiPresenter

class DepositRequestPresenter(mContex: Context) : TiPresenter<ReceiptView>() {

    var context: Context = mContex
    /**
     * The log tag is ReferencePresenter's canonical name, not this class's.
     */
    private val tag = ReferencePresenter::class.java.canonicalName
    private val subscriptions = SubscriptionManager(this)

    private val depositRepository = DepositAztecaRepository(context)

    /**
     * Validates and sends the deposit; getView() is accessed with ?. here, so a detached view is
     * skipped, not a crash.
     */
    fun sendDeposit(requ: DepositValidateRequest) {
        getView()?.hideLoading()
        subscriptions.manageSubscription(depositRepository.sendDeposit(requ)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<DepositValidateResponse> {
                    override fun call(response: DepositValidateResponse?) {
                        getView()?.showLoading()
                        // Only a code of 0 leads to showReceipt. Every other code shows the alert
                        // below.
                        if (response!!.codigoOperacion == 0) {
                            getView()?.showReceipt(response)
                        } else {
                            // descripcion and folio are joined with a bare newline and no "Folio:
                            // " label. For example, "X" and 12 show as "X" on one line and "12" on
                            // the next.
                            Utils.showAlertDialog(context, "", "${response.descripcion}\n${response.folio}", "Aceptar",
                                    object : DialogInterface.OnClickListener {
                                        override fun onClick(di: DialogInterface, which: Int) {
                                            di.dismiss()
                                        }
                                    },
                                    "", null, null)
                        }
                    }
                },
                object : Action1<Throwable> {
                    override fun call(error: Throwable?) {
                        // showLoading runs in both callbacks, matching the hideLoading call made
                        // before the request.
                        getView()?.showLoading()
                        AppLogger.logException(tag, error!!.message, error.cause)
                    }
                })
        )
    }
}
