/*
 * Drives a bonus flow in three steps: requestOpening fetches an operation status and shows the
 * filtered benefits, and confirmOpening or cancelOpening submit the chosen order and show a result
 * dialog. Every service call runs on the io scheduler and returns on the main thread through
 * deliverLatestToView, and its subscription is kept in one shared handler. Shared state is small:
 * fetchLocation fills the coordinates that confirmOpening sends, and setAmount sets the amount
 * that is attached only to analytics events. Failures and nonzero operation codes both end in
 * showDialog, while code 0 on confirm or cancel ends in showSuccessDialog, which finishes the host
 * activity.
 */
package ObmeVia.bonuspresenter

import ObmeVia.bonus2.BenefitItem2
import ObmeVia.bonus2.BonusResponse
import ObmeVia.bonustaz.BonusTazRepository
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.model6.BaseResponse
import ObmeVia.remote.ChargeGateway
import ObmeVia.remote.ChargeView
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics.BonusAnalyticsTracker
import mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics.BonusRewardsTracker
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class BonusTazPresenter (
    private var context : Context,
    private val view : ChargeView
) : TiPresenter<ChargeView>() {

    private val tag: String = BonusTazPresenter::class.java.canonicalName
    /**
     * Subscriptions handed to this handler are tied to the presenter's lifecycle instead of being
     * tracked one by one.
     */
    private val subscriptions = net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler(this)
    /**
     * The repository is built from the same context that the dialogs later cast to
     * FragmentActivity.
     */
    private val service: ChargeGateway = BonusTazRepository(context)
    /**
     * Both coordinates start as empty strings, not null, so the !! in confirmOpening passes and
     * sends "" if no location has arrived yet.
     */
    private var latitude: String? = ""
    private var longitude: String? = ""
    /**
     * Read only by the analytics calls; the amount sent to the service is the method argument
     * instead.
     */
    private var amount = ""

    /**
     * arr must hold at least five entries, since only arr[1] and arr[4] are sent. Code 0 with a
     * matching benefit shows the list; code 0 with none, any other code, or an error each open a
     * type 1 dialog.
     */
    fun requestOpening(arr: Array<String>){

        view.hideLoading()
        subscriptions.manageSubscription(service.getOperationStatus(arr[1], arr[4])
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this))
            .subscribe(object : rx.functions.Action1<BonusResponse?> {
                 override fun call(response: BonusResponse?) {
                 val filterList = ArrayList<BenefitItem2>()

                    view.showLoading()
                    var count  = 0
                        if (response!!.codigoOperacion == 0) {
                            // only benefits whose id contains "1" or "3" are offered
                            for(benefit in response!!.benefitTypes!!) {
                                // A null id fails both checks because null == true is false; "13"
                                // and "31" pass, while "24" is dropped.
                                if (benefit.benefitId?.contains("1") == true || benefit.benefitId?.contains("3") == true) {
                                    count += 1
                                    filterList.add(benefit)
                                }
                            }
                            // count always equals filterList.size, so this is the empty-list
                            // check.
                            if (count > 0){
                                view.showOperations(filterList)
                            }else{
                                showDialog("Operación no realizada", "", "", true, context.getString(
                                    R.string.btn_scratch_exit),false,"",response.codigoOperacion.toString(),1)
                            }
                        } else {
                            // Only this branch passes on the server's description and folio; the
                            // empty-result branch above sends blank ones.
                            showDialog("Operación no realizada", response.descripcion, response.folio, true, context.getString(
                                R.string.btn_scratch_exit),false,"",response.codigoOperacion.toString(),1)
                        }

                }
            }, object : rx.functions.Action1<Throwable?> {
                // The error path opens the same dialog with an empty code, so analytics cannot
                // tell it apart by code from a missing one.
                override fun call(throwable: Throwable?) {
                    if (throwable?.message != null) {
                    }
                    view.showLoading()
                    showDialog("Operación no realizada", "", "", true, context.getString(
                        R.string.btn_scratch_exit),false,"","",1)
                }
            }))
    }
    /**
     * Used by the success dialog callback to reach the presenter's context.
     */
    fun getContext(): Context {
        return context
    }
    /**
     * The latitude and longitude fields are only filled once a location arrives; the subscription
     * is added to subscriptions.
     */
    fun fetchLocation() {

        // Each call builds a new provider and adds another subscription, so calling twice leaves
        // both updating the same fields.
        val locationProvider = CombinedLocationProvider(context)
        subscriptions.manageSubscription(locationProvider
            .observeLocation()
            .subscribeOn(rx.schedulers.Schedulers.computation())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ location ->

                latitude = location.latitude.toString()
                // Location errors are ignored, so the coordinates keep their last value or stay
                // empty.
                longitude = location.longitude.toString() }, { _ -> }))

    }

    fun setAmount(amount: String) {
        this.amount = amount
    }
    /**
     * The order, the amount and the current coordinates are sent as given; the amount argument is
     * not stored, so the analytics use whatever setAmount last set.
     */
    fun confirmOpening(order: String, amount: String){
        view.hideLoading()
        subscriptions.manageSubscription(
            service.getOperationDetails(order,amount, latitude!!,longitude!!)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this))
            .subscribe(object : rx.functions.Action1<BaseResponse?> {
                override fun call(response: BaseResponse?) {
                    view.showLoading()
                    if (response!!.codigoOperacion == 0) {
                        // The success title is a string resource with one formatted argument taken
                        // from Utils.
                        val succesTitle = context.getString(R.string.lbl_title_success_opening, Utils.formatNomina(Utils.getLoginSecondValue()))
                        val subtitleTitle = context.getString(R.string.subtitle_message_ok_bonus_taz)

                        showSuccessDialog(true, succesTitle, subtitleTitle,"",true, "ACEPTAR",false,"")
                    }else {
                        showDialog("Operación no realizada", response.descripcion, response.folio, true, context.getString(
                            R.string.btn_scratch_exit),false,"",response.codigoOperacion.toString(),2)
                    }
                }
            }, object : rx.functions.Action1<Throwable?> {
                override fun call(throwable: Throwable?) {
                    if (throwable?.message != null) {
                    }
                    view.showLoading()
                    showDialog("Operación no realizada", "", "", true, context.getString(
                        R.string.btn_scratch_exit),false,"","",2)
                }
            }))
    }
    /**
     * Handles results exactly as confirmOpening does, but calls getOperationSummary with no
     * coordinates.
     */
    fun cancelOpening(order: String, amount: String){
        view.hideLoading()
        subscriptions.manageSubscription(
            service.getOperationSummary(order,amount)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this))
            .subscribe(object : rx.functions.Action1<BaseResponse?> {
                override fun call(response: BaseResponse?) {

                    view.showLoading()
                    if (response!!.codigoOperacion == 0) {
                        val succesTitle = context.getString(R.string.lbl_title_success_opening, Utils.formatNomina(Utils.getLoginSecondValue()))
                        val subtitleTitle = context.getString(R.string.subtitle_message_ok_bonus_taz)

                        showSuccessDialog(true, succesTitle, subtitleTitle,"",true, "ACEPTAR",false,"")
                    }else {
                        showDialog("Operación no realizada", response.descripcion, response.folio, true, context.getString(
                            R.string.btn_scratch_exit),false,"",response.codigoOperacion.toString(),2)
                    }
                }
            }, object : rx.functions.Action1<Throwable?> {
                override fun call(throwable: Throwable?) {
                    if (throwable?.message != null) {
                    }
                    view.showLoading()
                    showDialog("Operación no realizada", "", "", true, context.getString(
                        R.string.btn_scratch_exit),false,"","",2)
                }
            }))
    }
    /**
     * type picks the analytics events: 1 logs TAG_9 here and TAG_10 when the dialog starts, 2 logs
     * TAG_15 and TAG_16, and any other value logs nothing. context must be a FragmentActivity, and
     * title, description, the two visibility flags and both button texts must be non-null because
     * of the !! below. A null codigo is logged as "null".
     */
    fun showDialog(title: String?,description: String?, folio: String?,visibilityOkbtn: Boolean?, okBtnText: String?, visibilityOutBtn: Boolean?,cancelBtnText: String?, codigo: String?,type: Int) {

        when (type) {
            1 -> {
                val tracker = BonusAnalyticsTracker(context)
                tracker.trackEvent(BonusRewardsTracker.BonusEvent.BON_REW_TAG_9, "", "PCR", codigo.toString(), amount)
            }
            2 -> {
                val tracker1 = BonusAnalyticsTracker(context)
                tracker1.trackEvent(BonusRewardsTracker.BonusEvent.BON_REW_TAG_15, "", "PCR", codigo.toString(), amount)
            }
        }

        // false goes where showSuccessDialog passes its success flag.
        Utils.showResultDialogInternal((context as FragmentActivity).supportFragmentManager,false,title!!,description!!,folio,visibilityOkbtn!!,okBtnText!!, visibilityOutBtn!!, cancelBtnText!!, object : DialogCallbacks {

            // onStart and onShow both dismiss the dialog and reset the view to its empty state;
            // only onStart also logs the second event.
            override fun onStart(dialog: Dialog) {

                when (type) {
                    1 -> {
                        val tracker = BonusAnalyticsTracker(context)
                        tracker.trackEvent(BonusRewardsTracker.BonusEvent.BON_REW_TAG_10, "", "PCR", "", amount)
                    }
                    2 -> {
                        val tracker1 = BonusAnalyticsTracker(context)
                        tracker1.trackEvent(BonusRewardsTracker.BonusEvent.BON_REW_TAG_16, "", "PCR", "", amount)
                    }
                }
                view.showLoading()
                dialog.dismiss()
                view.showEmpty()

            }
            override fun onShow(dialog: DialogInterface) {
                view.showLoading()
                dialog.dismiss()
                view.showEmpty()

            }
        })

    }

    /**
     * Logs TAG_13 before the dialog appears and TAG_14 when it starts. The dialog is then
     * dismissed, and the host activity is closed with RESULT_OK, so a success ends the screen. The
     * success flag and texts go to the dialog unchanged, and only title needs to be non-null.
     */
    fun showSuccessDialog(success: Boolean, title: String?,strSubtitle: String, strFolio: String,visibilityOkbtn: Boolean, strDescBtnGreen: String, visibilityOutBtn: Boolean,strDescBtnWhite: String) {
        val tracker = BonusAnalyticsTracker(context)
        tracker.trackEvent(BonusRewardsTracker.BonusEvent.BON_REW_TAG_13, "", "PCR", "", amount)

        Utils.showResultDialogInternal((context as FragmentActivity).supportFragmentManager,success,title!!,strSubtitle,strFolio,visibilityOkbtn,strDescBtnGreen, visibilityOutBtn, strDescBtnWhite, object : DialogCallbacks {

            override fun onStart(dialog: Dialog?) {
                val tracker = BonusAnalyticsTracker(getContext())
                tracker.trackEvent(BonusRewardsTracker.BonusEvent.BON_REW_TAG_14, "", "PCR", "", amount)


                // In this callback the dialog is nullable, so it is dismissed only when present.
                if (dialog != null) {
                    dialog.dismiss()
                }
                (getContext() as FragmentActivity).setResult(RESULT_OK)
                (getContext() as FragmentActivity).finish()
            }
        })

    }

}
