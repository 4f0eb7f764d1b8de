/*
 * Sends the push token through PushTokenSender and keeps at most one live request: each call
 * cancels the previous subscription, then subscribes the caller's Subscriber, with work on the
 * computation scheduler and results on the main thread.
 */
package ObmeVia.subscription

import rx.subscriptions.Subscriptions
import ObmeVia.model6.BaseResponse
import ObmeVia.notification22.PushTokenSender
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import rx.Subscriber
import rx.Subscription

class RequestSubscriber {

    /**
     * Starts as an empty subscription, so the first unsubscribe does nothing.
     */
    private var subscription: Subscription? = Subscriptions.empty()
    private val sessionRepository: SessionDataRepository = SessionDataRepositoryImpl()
    private val requestService = PushTokenSender(sessionRepository)


    fun subscribe(subscriber: Subscriber<BaseResponse>) {
        // Unsubscribes the previous handle before storing the new one; if sendToken returns
        // null the field becomes null.
        subscription?.unsubscribe()
        subscription = requestService
            .sendToken()
            ?.subscribeOn(rx.schedulers.Schedulers.computation())
            ?.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribe(subscriber)
    }

}
