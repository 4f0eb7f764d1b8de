/*
 * Sends an update for a dream and shows the updated details, or records the failure for analytics
 * and offers an error dialog. sendAmountRequest shows the loading indicator first. It then runs
 * the repository call on the io scheduler and handles the result on the main thread once a view is
 * attached. The loading indicator is driven through the view reference given to the constructor,
 * while results and errors go through the attached view. The dream passed in is read only on the
 * error path.
 */
package ObmeVia.presenter3

import ObmeVia.dialog.DialogCallbacks
import ObmeVia.savingdreams2.SavingDreamsRepository
import ObmeVia.savingdreams2.SavingDreamsRepositoryImpl
import ObmeVia.goals.GoalDetailView
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.AlcanciaFlowTrackerImpl
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDream
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.AppTokenRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment.SavingsDreamsActivity
import net.grandcentrix.thirtyinch.TiPresenter

class AmountDreamPresenter(
        val context: Context,
        amountDreamView: GoalDetailView,
        val dream: DreamDataView?) : TiPresenter<GoalDetailView>() {

    /**
     * Kept from the constructor and used for showLoading and hideLoading, so those calls do not
     * depend on ThirtyInch having attached a view.
     */
    private var amountDreamView: GoalDetailView = amountDreamView
    val tag = AmountDreamPresenter::class.java.canonicalName
    private val dreamRepository: SavingDreamsRepository = SavingDreamsRepositoryImpl(context)
    private val subscriptions = SubscriptionManager(this)

    fun sendAmountRequest(request: AppTokenRequest) {
        // Called before subscribing, so the indicator is shown while the request is in flight.
        amountDreamView.showLoading()
        subscriptions.manageSubscription(dreamRepository
                .updateDream(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverToView(this))
                .subscribe(Action1 { responseSend ->
                    if (responseSend.codigoOperacion == 0) {
                        view!!.showDetails(responseSend)
                    } else {
                        // A non-null dream is required here, because a failed response with dream
                        // null throws at dream!!. The flow type is "1" for an active dream and
                        // empty otherwise. The failing code is sent as text, so 14 becomes "14".
                        AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(
                                TrackDream.TAG_12,
                                mErrorT = responseSend.codigoOperacion.toString(),
                                tipoFlujo = if (dream!!.isDreamActive) "1" else "")
                        // Like the rest of this branch, the cast assumes the constructor's context
                        // is a FragmentActivity.
                        Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager,
                                "Operación no realizada",
                                responseSend!!.descripcion,
                                responseSend.folio,
                                true,
                                "SALIR",
                                false, "",
                                object : DialogCallbacks {
                                    // Tracks the dialog's primary action and only dismisses it,
                                    // leaving the user on this screen.
                                    override fun onStart(dialog: Dialog) {
                                        AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(
                                                TrackDream.TAG_10,
                                                tipoFlujo = SavingsDreamsActivity.dreamFlag())
                                        dialog.dismiss()
                                    }

                                    // Cancelling also closes the screen, which requires the
                                    // attached view to be an Activity.
                                    override fun onCancel(dialog: Dialog) {
                                        dialog.dismiss()
                                        (view as Activity).finish()
                                    }
                                })
                    }

                    // Runs after both branches, so the indicator shown before the call is hidden
                    // whether the update succeeded or not.
                    amountDreamView.hideLoading()
                }, Action1 { e ->
                view!!.showName(e.message.toString())
                amountDreamView.hideLoading()
                AppLogger.logException(tag, e.message, e.cause)
            })
        )
    }
}
