/*
 * Sends the session's token code and the app's user-agent string to the push-notification API as a
 * profile update request. Both collaborators are built in init from the session repository given
 * to the constructor, so sendToken works right after construction. The method returns the API's
 * Observable unchanged, which leaves subscription, threading and error handling to the caller.
 */
package ObmeVia.notification22

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.model6.BaseResponse
import ObmeVia.notification2.NotificationPushApi
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.profile.data.model.ProfileUpdateRequest
import rx.Observable

class PushTokenSender(private val mSessionDataRepository: SessionDataRepository) {
    private val applicationInfo: UserAgentProvider
    /**
     * Public and reassignable, so a caller can swap in another API instance; init assigns it
     * before any call can reach sendToken.
     */
    lateinit var sedNotificationPushApi: NotificationPushApi

    fun sendToken(): Observable<BaseResponse> {
        val request = ProfileUpdateRequest()
        // The token is read from the session on each call, so a token refreshed between calls is
        // picked up.
        request.setTokenCode(mSessionDataRepository.getTokenCode())
        request.setAplicacion(applicationInfo.getUserAgent())
        return sedNotificationPushApi.updateNotification(request)
    }

    /**
     * applicationInfo is a val with no initializer, so this block is where it must be assigned.
     */
    init {
        sedNotificationPushApi = NotificationPushApi.NotificationPushApiBuilder(mSessionDataRepository).build()
        applicationInfo = DefaultUserAgentProvider()
    }
}
