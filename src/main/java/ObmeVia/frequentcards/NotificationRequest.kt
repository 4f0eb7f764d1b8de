package ObmeVia.frequentcards

import ObmeVia.model6.BaseRequest
import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Request body for updating a frequent card's alias and notification settings.
 */
class NotificationRequest : BaseRequest<BaseRequest<*>>() {
    @a_2
    @c("idFrecuente")
    private var frequentId: String? = null

    @a_2
    @c("alias")
    private var alias: String? = null

    @a_2
    @c("aviso")
    private var notice: Boolean? = null

    /**
     * Sent as a plain string, so the caller chooses the date format the service expects.
     */
    @a_2
    @c("fechaNotificacion")
    private var notificationDate: String? = null

    @a_2
    @c("periodo")
    private var period: String? = null

    @a_2
    @c("firmaDigital")
    private var digitalSignature: String? = null

    /**
     * Each setter may store null; whether null fields are sent depends on the serializer.
     */
    fun setAlias(alias: String?) {
        this.alias = alias
    }

    fun setNotice(notice: Boolean?) {
        this.notice = notice
    }

    fun setNotificationDate(notificationDate: String?) {
        this.notificationDate = notificationDate
    }

    fun setDigitalSignature(digitalSignature: String?) {
        this.digitalSignature = digitalSignature
    }

    fun setFrequentId(frequentId: String?) {
        this.frequentId = frequentId
    }

    fun setPeriod(period: String?) {
        this.period = period
    }
}
