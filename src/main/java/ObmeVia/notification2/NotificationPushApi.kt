/*
 * Declares a Retrofit endpoint that posts a ProfileUpdateRequest as the request body to a relative
 * notification-update path and returns the parsed BaseResponse as an rx Observable, plus a builder
 * that creates it from BaseApiBuilder.
 */
package ObmeVia.notification2

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.profile.data.model.ProfileUpdateRequest

interface NotificationPushApi {

    @POST("api/bdm/notifica/actualizacion/fd")
    fun updateNotification(@Body updateRequest: ProfileUpdateRequest): rx.Observable<BaseResponse>

    class NotificationPushApiBuilder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<NotificationPushApi>(sessionDataRepository) {
        // mBuilder comes from BaseApiBuilder, and create returns Retrofit's generated
        // implementation of this interface.
        override fun build(): NotificationPushApi = this.mBuilder.build().create(NotificationPushApi::class.java) as NotificationPushApi
    }
}
