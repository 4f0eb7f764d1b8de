package ObmeVia.profile

import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The log-out use case: clears the session values the services send (token, session cookie and
 * the login hash) so no later request goes out with them, then
 * reports the closed session to the subscriber on the main thread. The stored user name and
 * password are kept, since the login screen reads them back.
 */
class ProfileFetcher(private val sessionDataRepository: SessionDataRepository) {

    fun execute(subscriber: Subscriber<OperationInfo>): Subscription =
            Observable.fromCallable {
                sessionDataRepository.setTokenCode(null)
                sessionDataRepository.setSessionCookie(null)
                sessionDataRepository.setSessionToken(null)
                sessionDataRepository.setSessionData(null)
                OperationInfo()
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber)
}
