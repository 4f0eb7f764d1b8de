package ObmeVia.subscription

import ObmeVia.l90.d
import ObmeVia.model.BaseResponse
import ObmeVia.push.PushTokenSender
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import rx.i
import rx.j

/**
 * Sends the push token once per subscribe call and hands the result to the caller's subscriber.
 */
class RequestSubscriber {

    private var subscription: j? = d.b()
    private val sessionRepository: SessionDataRepository = SessionDataRepositoryImpl()
    private val requestService = PushTokenSender(sessionRepository)


    fun subscribe(subscriber: i<BaseResponse>) {
        // Replaces the stored handle without unsubscribing the previous one; if sendToken returns
        // null the field becomes null.
        subscription = requestService
            .sendToken()
            ?.h0(ObmeVia.k90.a_2.d())
            ?.P(ObmeVia.e90.a_2.b())
            ?.c0(subscriber)
    }

}
