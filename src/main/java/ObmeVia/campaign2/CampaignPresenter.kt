/*
 * Runs a CampaignUseCase for a given id on the IO scheduler and reports back to a ContractView on
 * the Android main thread. Only one request is kept active, because each loadCampaign call
 * unsubscribes the previous subscription before starting a new one. The view that gets updated is
 * the one passed to the constructor.
 */
package ObmeVia.campaign2

import ObmeVia.bonus2.BonusResponse
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.messages.MessageStatus
import rx.schedulers.Schedulers
import ObmeVia.lt.SessionManager
import ObmeVia.lt.SessionSource
import rx.subscriptions.Subscriptions
import ObmeVia.campaign.CampaignUseCase
import ObmeVia.view5.ContractView
import ObmeVia.view6.DirectDebitCredimaxView
import android.content.Context
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscription

class CampaignPresenter(context: Context?, campaingView: ContractView) : TiPresenter<DirectDebitCredimaxView>() {

    private var context: Context? = context
    private var campaignRepository: SessionSource
    private var mSubscription: Subscription
    var campaignView: ContractView?
        private set

    init {
        // Starts as an empty subscription, so loadCampaign can test and unsubscribe it on the
        // first call without a null check.
        this.mSubscription = Subscriptions.empty()
        // The context must be non-null here, or construction throws.
        val sessionManager = SessionManager(context!!)
        this.campaignRepository = sessionManager
        this.campaignView = campaingView
    }

    fun loadCampaign(userId: Int) {
        if (!this.mSubscription.isUnsubscribed()) {
            this.mSubscription.unsubscribe()
        }
        this.campaignView!!.hideLoading()
        // The id becomes the message id of a MessageStatus. subscribeOn moves the work to the IO
        // pool, and observeOn delivers results on the main thread, where view calls must run.
        this.mSubscription = CampaignUseCase().execute(MessageStatus().withMessageId(userId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<BonusResponse?> {

            override fun call(bonusResponse: BonusResponse?) {
                val view = this@CampaignPresenter.campaignView!!
                view.showLoading()
            }
        }, object : Action1<Throwable> {

            // Supplying an error handler keeps RxJava from raising OnErrorNotImplementedException
            // when the use case fails.
            override fun call(throwable: Throwable) {
                this@CampaignPresenter.campaignView?.showLoading()
            }
        })
    }
}
