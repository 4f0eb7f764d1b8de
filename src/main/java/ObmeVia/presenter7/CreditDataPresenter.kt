/*
 * Loads a credit-status record, housing and occupation catalogs and token consult data from
 * UpdateDatasApiImpl, and routes each result to the attached UpdateDataView. Every request follows
 * the same path: the call runs on the io scheduler, results come back on the main thread, and
 * deliverLatestToView holds them until a view is attached, which the view!! dereferences rely on.
 * A response counts as successful only when its operation code is 0. Any other code, or a stream
 * error, goes to showErrorDialog, whose callbacks all close the hosting activity, so the context
 * passed in must be a FragmentActivity.
 */
package ObmeVia.presenter7

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import ObmeVia.creditcatalog.ValuePair
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.updatedata2.UpdateDatasApi
import ObmeVia.updatedata2.UpdateDatasApiImpl
import ObmeVia.updatedataview.UpdateDataView

class CreditDataPresenter(val context: Context):TiPresenter<UpdateDataView>(){
    private val dataSource = SubscriptionManager(this)
    /**
     * Each presenter builds its own repository instance; nothing here injects or shares it.
     */
    private val repository: UpdateDatasApi = UpdateDatasApiImpl()

    /**
     * Hides the view's progress indicator on both outcomes before it shows either the data or the
     * error dialog.
     */
    fun fetchIncomeData(){
        val observable = repository.getCreditStatusInfo()

        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(
                {
                    incomeResponse ->
                    view!!.hideProgress()
                    // operationCode arrives as a string, so it is parsed first. For example, "00"
                    // parses to 0 and counts as success, while "12" shows the server's description
                    // and folio. A non-numeric code makes parseInt throw a NumberFormatException.
                    if(Integer.parseInt(incomeResponse.operationCode) == 0){
                        view!!.showUpdateData(incomeResponse)
                    }
                    else {
                        showErrorDialog("Operación no realizada",incomeResponse.description,incomeResponse.folio,false,"",true,"SALIR")
                    }
                },
                {
                    err->
                    view!!.hideProgress()
                    // Transport failures carry no server folio, so the dialog gets an empty folio
                    // and the generic service-error text from resources.
                    showErrorDialog("Operación no realizada",context.getString(R.string.general_error_service),"",false,"",true,"SALIR")
                }
            )
    }

    /**
     * noCatalog selects both the request and how its items are handled; serverConsult is passed to
     * the repository unchanged.
     */
    fun loadCatalog(noCatalog:String, serverConsult:String){
        val observable = repository.getHousingInfo(noCatalog, serverConsult)
        // Both lists are created fresh on each call, so items from earlier loads never accumulate.
        var occupationOptions:MutableList<ValuePair> = ArrayList<ValuePair>()
        var catalogOptions:MutableList<ValuePair> = ArrayList<ValuePair>()

        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(
                {
                    modelConfiguratorResponse ->
                    if(Integer.parseInt(modelConfiguratorResponse.operationCode) == 0){
                        // Of the four known keys, only OCUPACIONES hands a list to the view; the
                        // other three fill catalogOptions within this callback.
                        when(noCatalog){
                            "ESTADO_CIVIL"-> {
                                for (item in modelConfiguratorResponse.items){
                                    catalogOptions.add(ValuePair().withSecondValue(item.description).withFirstValue(item.origin))
                                }
                            }
                            "TIPO_VIVIENDA"->{
                                for (item in modelConfiguratorResponse.items){
                                    catalogOptions.add(ValuePair().withSecondValue(item.description).withFirstValue(item.origin))
                                }
                            }
                            "ANTIGUEDAD_VIVIENDA"->{
                                for (item in modelConfiguratorResponse.items){
                                    catalogOptions.add(ValuePair().withSecondValue(item.description).withFirstValue(item.origin))
                                }
                            }
                            "OCUPACIONES"->{
                                // A placeholder with first value "-1" goes to index 0 ahead of the
                                // server items, so three returned occupations give a list of four
                                // entries.
                                occupationOptions.add(ValuePair().withSecondValue("Selecciona una opción").withFirstValue("-1"))
                                for (item in modelConfiguratorResponse.items){
                                    occupationOptions.add(ValuePair().withSecondValue(item.description).withFirstValue(item.origin))
                                }

                                view!!.showItems(occupationOptions)
                            }
                            else-> {
                                // An unknown key is only detected once the response arrives. The
                                // exception is then thrown inside the success callback, not back
                                // to the caller of loadCatalog.
                                throw IllegalArgumentException("Unsupported catalog: $noCatalog")
                            }
                        }
                    }else {
                        view!!.hideProgress()
                        showErrorDialog("Operación no realizada",modelConfiguratorResponse.description,modelConfiguratorResponse.folio,false,"",true,"SALIR")
                    }
                },
                {
                    err->
                    view!!.hideProgress()
                    showErrorDialog("Operación no realizada",context.getString(R.string.general_error_service),"",false,"",true,"SALIR")
                }
            )


    }

    /**
     * Unlike the other two requests, this response's codigoOperacion is compared as a number with
     * no parsing step. On 0, the whole response goes to the view's showUpdateError.
     */
    fun fetchConsultData(){

        val observable = repository.getCreditTokenData()

        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(
                {
                        consultDataResponse ->
                    view!!.hideProgress()
                    if(consultDataResponse.codigoOperacion == 0){
                        view!!.showUpdateError(consultDataResponse)
                    }
                    else {
                        showErrorDialog("Operación no realizada",consultDataResponse.descripcion,consultDataResponse.folio,false,"",true,"SALIR")
                    }
                },
                {
                        err->
                    view!!.hideProgress()
                    showErrorDialog("Operación no realizada",context.getString(R.string.general_error_service),"",false,"",true,"SALIR")
                }
            )
    }

    /**
     * Only the title, subtitle, folio and button settings vary; the leading false passed to Utils
     * is the same for every call. context is cast to FragmentActivity here and to Activity in the
     * callbacks, so any other Context type fails with a ClassCastException. All three hooks,
     * including onShow, dismiss the dialog and finish the activity.
     */
    fun showErrorDialog(strTitle: String, strSubTitle: String, folio: String?,
                        showGreenButton: Boolean, strDescBtnGreen: String,
                        showWhiteButton: Boolean, strDescBtnWhite: String) {
        Utils.showResultDialogInternal(
            (context as FragmentActivity).supportFragmentManager!!,
            false, strTitle, strSubTitle, folio,
            showGreenButton, strDescBtnGreen,showWhiteButton, strDescBtnWhite, object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    (context as Activity).finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    (context as Activity).finish()
                }
            })
    }
}
