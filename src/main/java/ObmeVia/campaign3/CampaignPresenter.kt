/*
 * Fetches a consolidated client response from the session provider and reports the outcome to the
 * campaign view. Work runs on the IO scheduler and callbacks arrive on the main thread. One
 * subscription slot is kept, and loadCampaign cancels whatever is still running before it starts a
 * new request.
 */
package ObmeVia.campaign3

import ObmeVia.taz2.ConsolidatedClientResponse
import ObmeVia.sessionprovider.SessionProvider
import ObmeVia.sessionprovider.SessionProviderImpl
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.Subscriptions
import ObmeVia.view6.DirectDebitCredimaxView

import android.content.Context

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Subscriber
import rx.Subscription

class CampaignPresenter(
    private val context: Context?,
    val campaingView: DirectDebitCredimaxView
) : TiPresenter<DirectDebitCredimaxView>() {

    /**
     * Construction requires a non-null context; the assertion throws otherwise.
     */
    private val service: SessionProvider = SessionProviderImpl(context!!)
    private var subscription: Subscription = Subscriptions.empty()

    fun loadCampaign() {
        // Cancelling first means an earlier request can no longer call the view after a newer one
        // has started.
        if (!subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
        campaingView.showNotification()
        subscription = service
            .provideSession()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<ConsolidatedClientResponse>() {
                override fun onError(e: Throwable?) {
                    campaingView.showAccounts()
                    // A failure of any kind ends with showAccounts followed by showAccountDetails
                    // with four empty strings.
                    campaingView.showAccountDetails("", "", "", "")
                }

                override fun onCompleted() {
                    campaingView.showAccounts()
                }

                override fun onNext(response: ConsolidatedClientResponse?) {
                    // Operation code 0 leads to showLoading. Any other code passes the
                    // description, the folio, an empty string and the code as text; for example,
                    // code 5 is sent as "5".
                    if (response!!.getCodigoOperacion() == 0) {
                        campaingView.showLoading()
                    } else {
                        campaingView.showAccountDetails(
                            response.getDescripcion(), response.getFolio(), "", response.getCodigoOperacion().toString()
                        )
                    }
                }
            })
    }
}
