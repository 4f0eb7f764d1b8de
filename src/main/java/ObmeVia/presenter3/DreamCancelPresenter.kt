/*
 * Asks the repository to delete a dream and reports the outcome to a GoalEditView.
 * sendCancelRequest runs the call on the io scheduler and delivers the result on the main thread
 * once a view is attached. The subscription is tied to this presenter through the ThirtyInch
 * handler. Only a response code of 0 reaches showAccounts. Other codes are tracked as cancellation
 * errors and shown as their number.
 */
package ObmeVia.presenter3

import ObmeVia.savingdreams2.SavingDreamsRepository
import ObmeVia.savingdreams2.SavingDreamsRepositoryImpl
import ObmeVia.goals.GoalEditView
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import android.content.Context
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.SavingDreamsTracker
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDreamARC
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TypeOperation
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.UpdateDreamRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment.SavingsDreamsActivity
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * The context is used only to build the repository and is not kept as a field.
 */
class DreamCancelPresenter(mContext: Context) : TiPresenter<GoalEditView>() {

    val tag = DreamCancelPresenter::class.java.canonicalName
    private val dreamRepository: SavingDreamsRepository = SavingDreamsRepositoryImpl(mContext)
    private val subscriptions = SubscriptionManager(this)

    fun sendCancelRequest(request: UpdateDreamRequest) {
        subscriptions.manageSubscription(dreamRepository
                .deleteDream(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverToView(this))
                .subscribe(Action1 { responseSend ->
                    if (responseSend.codigoOperacion == 0) {
                        view!!.showAccounts(responseSend)
                    } else {
                        // Records the failed cancellation, with its code as the event and the
                        // current dream flag from SavingsDreamsActivity as the value.
                        SavingDreamsTracker().trackAlcanciaAbonoRetCanEvent(
                                TrackDreamARC.TAG_Cancelar_6,
                                event = responseSend.codigoOperacion.toString(),
                                eventType = TypeOperation.ERROR_AL,
                                value = SavingsDreamsActivity.dreamFlag())
                        // The user sees the raw code, for example "3", rather than a description.
                        view!!.showMessage(responseSend.codigoOperacion.toString())
                    }
                    view!!.showLoading()
                }, Action1 { e ->
                    view!!.showMessage(e.message.toString())
                    view!!.showLoading()
                    // Logged under this class's canonical name after the view has been updated.
                    AppLogger.logException(tag, e.message, e.cause)
                })
        )
    }
}
