/*
 * Loads the commerces for the supermarket QR screen and reports them, or an error dialog, to the
 * view given in the constructor. loadCommerces turns progress on and clears the cached list. It
 * then subscribes to getQrHistory on an IO thread, with results handled on the main thread. A
 * response with codigoOperacion 0 fills the cache that getCommerces exposes and is shown. Any
 * other code, or a stream error, goes to showErrorDialog.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.presentation.presenter

import ObmeVia.qrpayment.QrPaymentService
import ObmeVia.qrpayment.SupermarketQrService
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.supermarket.CommerceListView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.dialog.DialogCallbacks
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.ListaComerciosItem
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class SupermarketListPresenter(private val mContext: Context, private val superMarketView: CommerceListView) : TiPresenter<CommerceListView>() {

    private val logTag = SupermarketListPresenter::class.java.canonicalName
    private val commerceService: SupermarketQrService = QrPaymentService(mContext)
    /**
     * Shared between loadCommerces, which refills it, and getCommerces, which hands out this same
     * instance.
     */
    private val commerces = ArrayList<ListaComerciosItem>()
    /**
     * manageSubscription ties each subscription to the presenter, which unsubscribes it when the
     * presenter is destroyed.
     */
    private val subscriptions = SubscriptionManager(this)


    fun loadCommerces(): Unit? {
        if (superMarketView == null) return Unit
        superMarketView.setProgress(1)
        // The list is cleared before the request, so after a failed load getCommerces returns an
        // empty list rather than the previous result.
        commerces.clear()
        // deliverLatestToView holds results until a view is attached and then delivers only the
        // latest one.
        subscriptions.manageSubscription(
            commerceService.getQrHistory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(
                    { response ->
                        superMarketView.setProgress(0)
                        if (response.codigoOperacion == 0) {
                            commerces.addAll(response.commerces)
                            // The cast requires the response's list to be an ArrayList; any other
                            // list type throws ClassCastException.
                            superMarketView.showCommerces(response.commerces as ArrayList<ListaComerciosItem>)
                        } else {
                            // The server's description is the message, the folio is the ticket id,
                            // and the numeric code is passed as text.
                            showErrorDialog("Operación no realizada", response.descripcion, response.folio,
                                true, mContext.getString(R.string.btn_scratch_exit), false, "",
                                response.codigoOperacion.toString())
                        }
                    },
                    {
                        if (it != null && it.message != null) {
                        }
                        // Progress is turned off on every path, success, server error or stream
                        // error.
                        superMarketView.setProgress(0)
                        showErrorDialog("Operación no realizada", "Revisa tu conexion a internet", "",
                            true, mContext.getString(R.string.btn_scratch_exit), false, "", "")
                    }
                )
        )
        return Unit
    }

    /**
     * Returns the live list, not a copy, so the next loadCommerces empties what callers hold.
     */
    fun getCommerces(): ArrayList<ListaComerciosItem> { return commerces }

    fun showErrorDialog(title: String?, message: String?, ticketId: String?, exitButton: Boolean?, buttonText: String?,
                        singleButton: Boolean?, singleText: String?, errorCode: String?) {

        // mContext must be a FragmentActivity, and a null title, message, button text or flag
        // throws NullPointerException through the !! operators.
        Utils.showResultDialog((mContext as FragmentActivity).supportFragmentManager, false, title!!, message!!, ticketId,
            exitButton!!, buttonText!!, singleButton!!, singleText!!, object: DialogCallbacks {
                // Both callbacks clear progress and dismiss the dialog they receive.
                override fun onStart(dialog: Dialog) {
                    superMarketView.setProgress(0)
                    dialog.dismiss()
                }
                override fun onShow(view: DialogInterface) {
                    superMarketView.setProgress(0)
                    view.dismiss()
                }
            })
    }
}
