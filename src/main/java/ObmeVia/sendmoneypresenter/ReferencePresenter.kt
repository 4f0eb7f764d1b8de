/*
 * Fetches the reference for a contract id and hands it to ReferenceView. The call runs through
 * DepositAztecaRepository on an io thread and is observed on the main thread. deliverLatestToView
 * holds the result until the view is attached and keeps only the latest one, and the handler ends
 * the subscription with the presenter. A codigoOperacion of 0 shows the result, and any other code
 * shows an alert.
 */
package ObmeVia.sendmoneypresenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.deposit3.DepositAztecaRepository
import ObmeVia.depositazteca2.ReferenceView
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import android.content.Context
import android.content.DialogInterface
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ResponseGetReferencia
import net.grandcentrix.thirtyinch.TiPresenter

class ReferencePresenter(mContex: Context) : TiPresenter<ReferenceView>() {

    /**
     * Passed to the repository and used as the alert's context.
     */
    var context = mContex
    /**
     * The log tag is this class's own canonical name, which the other deposit presenters also use.
     */
    private val tag = ReferencePresenter::class.java.canonicalName
    private val subscriptions = SubscriptionManager(this)
    private val repository = DepositAztecaRepository(context)


    /**
     * hideLoading runs before the request; showLoading runs on success and in the error callback.
     */
    fun fetchReference(idContrato: String) {
        // Requires an attached view, because getView()!! throws otherwise, before any request
        // starts.
        getView()!!.hideLoading()
        subscriptions.manageSubscription(
                repository.getReference(idContrato)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<ResponseGetReferencia> {
                    override fun call(referencia: ResponseGetReferencia?) {
                        // showLoading runs for every response, including failures, before the code
                        // is checked.
                        getView()!!.showLoading()
                        if (referencia!!.codigoOperacion == 0) {
                            getView()!!.showReferenceResult(referencia)
                        } else {
                            // For example, descripcion "X" and folio 12 show as "X" on one line
                            // and "Folio: 12" on the next.
                            Utils.showAlertDialog(context, "", "${referencia.descripcion}\nFolio: ${referencia.folio}", "Aceptar",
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
                        // Errors are logged and showLoading is called so the view leaves
                        // its hideLoading state.
                        getView()!!.showLoading()
                        AppLogger.logException(tag, error!!.message, error.cause)
                    }
                })
        )
    }
}
