/*
 * Request body that adds a frequent card's notification settings to BaseRequest. Each private
 * field is filled only through its matching setter and is serialized under the key its annotation
 * names.
 */
package ObmeVia.frequentcards

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NotificationRequest : BaseRequest<BaseRequest<*>>() {
    /**
     * A field whose setter is never called stays null, and Gson leaves null fields out of the JSON
     * unless its builder enables serializeNulls.
     */
    @Expose
    @SerializedName("idFrecuente")
    private var frequentId: String? = null

    @Expose
    @SerializedName("alias")
    private var alias: String? = null

    @Expose
    @SerializedName("aviso")
    private var notice: Boolean? = null

    /**
     * The date and the period travel as plain strings, so callers format them before setting, and
     * nothing here checks their shape.
     */
    @Expose
    @SerializedName("fechaNotificacion")
    private var notificationDate: String? = null

    @Expose
    @SerializedName("periodo")
    private var period: String? = null

    @Expose
    @SerializedName("firmaDigital")
    private var digitalSignature: String? = null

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
