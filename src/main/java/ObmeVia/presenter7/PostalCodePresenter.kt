/*
 * Submits a postal code, an amount and a pending flag to the update-data service, then shows the
 * returned personal credit products or an error dialog. The call runs on the io scheduler and its
 * result is handled on the main thread. The ThirtyInch transformer passes on only the latest
 * result once a view is attached. On any failure the view is first told to show a loading error,
 * and then the dialog appears.
 */
package ObmeVia.presenter7

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.updatedataview.ItemListView
import ObmeVia.updatedata2.UpdateDatasApi
import ObmeVia.updatedata2.UpdateDatasApiImpl

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDataResponse
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

class PostalCodePresenter
    (context: Context) : TiPresenter<ItemListView>() {

    val mContext: Context? = context
    private var service: UpdateDatasApi?
    private var lifecycle: SubscriptionManager?

    init {
        this.lifecycle = SubscriptionManager(this)
        this.service = UpdateDatasApiImpl()
    }

    var pending = false

    fun requestPostalCode(postalCode: String, amount: Long, pending:Boolean) {
        service!!.submitCreditFormUpdate(postalCode, amount,pending)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView<UpdateDataResponse>(this))
            .subscribe({ postalCodeResponse: UpdateDataResponse ->
                view!!.hideLoading()
                // codigoOperacion is turned into text and parsed as an integer. A value of 0 leads
                // to showProducts with a new ArrayList copy of the credit details, and any other
                // value shows the service's description and folio.
                if (Integer.parseInt(postalCodeResponse.codigoOperacion.toString()) == 0) {
                    view!!.showProducts(ArrayList(postalCodeResponse.personalCreditDetails))
                }
                else {
                    view!!.showLoadingError()
                    showErrorDialog("Operación no realizada",  postalCodeResponse.descripcion, postalCodeResponse.folio, true, "REINTENTAR", false, "SALIR")
                }
            }) { error: Throwable ->
                view!!.hideLoading()
                view!!.showLoadingError()
                // Transport or parsing errors have no folio and use the generic service message.
                showErrorDialog("Operación no realizada",  mContext!!.getString(R.string.general_error_service), "", true, "REINTENTAR", false, "SALIR")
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
                // onShow and onCancel close the dialog and finish the activity, while onStart only
                // closes the dialog and leaves the screen as it is.
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    (mContext as Activity).finish()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    (mContext as Activity).finish()
                }
            })
    }
}
