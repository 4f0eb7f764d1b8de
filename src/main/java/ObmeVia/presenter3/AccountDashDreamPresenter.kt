/*
 * Loads a customer's dream history for a goal list screen and sends the answer either to the view
 * or to an error dialog. sendDreamRequest builds one RxJava 1 chain. The repository call runs on
 * the io scheduler, and results come back on the Android main thread. deliverToView holds results
 * until a view is attached, which lets the handlers dereference view. The subscription is
 * registered with the ThirtyInch handler, which ties its lifetime to this presenter.
 */
package ObmeVia.presenter3

import ObmeVia.dialog.DialogCallbacks
import ObmeVia.savingdreams2.SavingDreamsRepository
import ObmeVia.savingdreams2.SavingDreamsRepositoryImpl
import ObmeVia.goals.GoalListView
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import android.app.Dialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamListRequest
import net.grandcentrix.thirtyinch.TiPresenter

class AccountDashDreamPresenter(
    val context: Context,
    accountDashDreamView: GoalListView) : TiPresenter<GoalListView>() {

    private var dashDreamView = accountDashDreamView
    val tag = AccountDashDreamPresenter::class.java.canonicalName
    private val dreamRepository: SavingDreamsRepository = SavingDreamsRepositoryImpl(context)
    private val subscriptions = SubscriptionManager(this)

    fun sendDreamRequest(request: DreamListRequest) {
        subscriptions.manageSubscription(dreamRepository
            .getDreamHistory(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverToView(this))
            .subscribe(Action1 { responseSend ->
                view!!.showLoading()
                // A codigoOperacion of 0 is the only success. Any other code, for example 5, opens
                // the service error dialog with the response's descripcion and folio instead of
                // showing the goal.
                if (responseSend.codigoOperacion == 0) {
                    view!!.showGoal(responseSend)
                    view!!.showLoading()
                } else {
                    // The cast throws ClassCastException unless the context given to the
                    // constructor is a FragmentActivity.
                    Utils.showServiceErrorFragment(
                        (context as FragmentActivity).supportFragmentManager,
                        "Operación no realizada",
                        responseSend.descripcion,
                        responseSend.folio,
                        true,
                        "SALIR",
                        false,
                        "",
                        object : DialogCallbacks {
                            // Both dialog callbacks dismiss the dialog and hide the loading
                            // indicator, so closing it either way leaves the screen in the same
                            // state.
                            override fun onStart(dialog: Dialog) {
                                dialog.dismiss()
                                view!!.hideLoading()
                            }

                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                                view!!.hideLoading()
                            }
                        })
                }
                view!!.showLoading()
            }, Action1 { e ->
                view!!.showMessage(e.message.toString())
                view!!.showLoading()
                // The cause is logged under this class's canonical name after the message has been
                // shown.
                AppLogger.logException(tag, e.message, e.cause)
            })
        )
    }
}
