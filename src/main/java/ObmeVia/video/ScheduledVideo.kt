/*
 * Realm model for a scheduled video, filled from JSON whose keys the SerializedName annotations
 * map onto its private fields. Each field is read and written through a realmGet$/realmSet$ pair
 * from the Realm proxy interface, so a managed proxy can route them to the database while an
 * unmanaged instance uses the backing fields directly. The init block gives each string field an
 * empty value instead of null, and the Int and Long fields start at zero.
 */
package ObmeVia.video

import com.google.gson.annotations.SerializedName
import io.realm.internal.RealmObjectProxy
import io.realm.ObmeVia_video_ScheduledVideoRealmProxyInterface
import io.realm.RealmObject

/**
 * Left open because Realm subclasses model classes to build its managed proxies.
 */
open class ScheduledVideo : RealmObject(), ObmeVia_video_ScheduledVideoRealmProxyInterface {
    @SerializedName("idVideo")
    private var videoId : Int = 0
    @SerializedName("urlVideo")
    private var videoUrl : String? = null
    @SerializedName("fechaInicio")
    private var startDate : String? = null
    /**
     * This is the only field without a key annotation; it is written through realmSet$rowIndex and read through realmGet$rowIndex.
     */
    private var rowIndex : Long = 0L

    @SerializedName("fechaFin")
    private var endDate : String? = null
    @SerializedName("modalidad")
    private var modality : String? = null
    @SerializedName("recurrencia")
    private var recurrence : Int = 0
    @SerializedName("lastDatePlayed")
    private var lastDatePlayed : String? = null
    @SerializedName("numberViews")
    private var numberViews : Int = 0

    init {
        // A managed proxy gets its context before the initial values go through its accessors
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
        // Defaults go through the setters rather than the fields, so on a managed proxy the empty
        // strings are written via the proxy.
        `realmSet$videoUrl`("")
        `realmSet$startDate`("")
        `realmSet$endDate`("")
        `realmSet$modality`("")
        `realmSet$lastDatePlayed`("")
    }

    // Accessors of the Realm proxy interface

    override fun `realmSet$videoUrl`(value: String?) {
        videoUrl = value
    }

    /**
     * Getters and setters only return or assign the backing field, with no conversion or
     * defaulting.
     */
    override fun `realmGet$videoId`(): Int {
        return videoId
    }

    override fun `realmSet$endDate`(value: String?) {
        endDate = value
    }

    override fun `realmGet$numberViews`(): Int {
        return numberViews
    }

    override fun `realmGet$lastDatePlayed`(): String? {
        return lastDatePlayed
    }

    override fun `realmGet$startDate`(): String? {
        return startDate
    }

    override fun `realmGet$endDate`(): String? {
        return endDate
    }

    override fun `realmGet$rowIndex`(): Long {
        return rowIndex
    }

    override fun `realmSet$rowIndex`(value: Long) {
        rowIndex = value
    }

    override fun `realmGet$videoUrl`(): String? {
        return videoUrl
    }

    override fun `realmSet$recurrence`(value: Int) {
        recurrence = value
    }

    override fun `realmGet$modality`(): String? {
        return modality
    }

    override fun `realmSet$startDate`(value: String?) {
        startDate = value
    }

    override fun `realmSet$videoId`(value: Int) {
        videoId = value
    }

    override fun `realmGet$recurrence`(): Int {
        return recurrence
    }

    override fun `realmSet$numberViews`(value: Int) {
        numberViews = value
    }

    override fun `realmSet$modality`(value: String?) {
        modality = value
    }

    override fun `realmSet$lastDatePlayed`(value: String?) {
        lastDatePlayed = value
    }

}
