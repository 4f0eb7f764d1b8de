package ObmeVia.video2

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.ObmeVia_video2_VideoModelRealmProxyInterface
import io.realm.internal.RealmObjectProxy

/**
 * Realm entity for a video record. Fields are read and written through the realmGet$/realmSet$ accessor overrides
 * so that a Realm proxy can intercept them.
 */
open class VideoModel : RealmObject(), ObmeVia_video2_VideoModelRealmProxyInterface {

    @SerializedName("idVideo")
    private var videoId: Int = 0
    @SerializedName("urlVideo")
    private var videoUrl: String? = null
    @SerializedName("fechaActualizacion")
    private var updateDate: String? = null
    /**
     * Has no serialized name, so it is filled in locally through realmSet$updateTimestamp() and is not read from the
     * JSON.
     */
    private var updateTimestamp: Long = 0
    @SerializedName("hash")
    private var hash: String? = null

    /**
     * Get the ID.
     *
     * @return the ID.
     */
    override fun `realmGet$videoId`(): Int {
        return videoId
    }

    /**
     * Get the video URL.
     *
     * @return the video URL.
     */
    override fun `realmGet$videoUrl`(): String? {
        return videoUrl
    }

    /**
     * Get the Update date.
     *
     * @return the Update date.
     */
    override fun `realmGet$updateDate`(): String? {
        return updateDate
    }

    /**
     * Get the Update Timestamp.
     *
     * @return the Update Timestamp.
     */
    override fun `realmGet$updateTimestamp`(): Long {
        return updateTimestamp
    }

    /**
     * Get the hash
     *
     * @return the hash.
     */
    override fun `realmGet$hash`(): String? {
        return hash
    }

    init {
        // When the instance is a Realm proxy, its object context is prepared before the defaults below are set.
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
        // The date, hash and URL start as empty strings rather than null; videoId and
        // updateTimestamp stay at 0.
        `realmSet$updateDate`("")
        `realmSet$hash`("")
        `realmSet$videoUrl`("")
    }

    /**
     * Set the ID
     *
     * @param videoId the ID.
     */
    override fun `realmSet$videoId`(videoId: Int) {
        this.videoId = videoId
    }

    /**
     * Set the video URL
     *
     * @param videoUrl the video URL.
     */
    override fun `realmSet$videoUrl`(videoUrl: String?) {
        this.videoUrl = videoUrl
    }

    /**
     * Set the Update Date
     *
     * @param updateDate the Update Date
     */
    override fun `realmSet$updateDate`(updateDate: String?) {
        this.updateDate = updateDate
    }

    /**
     * Set the hash
     *
     * @param hash the Hash.
     */
    override fun `realmSet$hash`(hash: String?) {
        this.hash = hash
    }

    /**
     * Set the Update Timestamp
     *
     * @param updateTimestamp the Update Timestamp
     */
    override fun `realmSet$updateTimestamp`(updateTimestamp: Long) {
        this.updateTimestamp = updateTimestamp
    }
}
