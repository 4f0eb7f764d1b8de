package ObmeVia.video

import com.google.gson.annotations.SerializedName
import io.realm.internal.RealmObjectProxy as n
import io.realm.k3
import io.realm.RealmObject as s0

open class ScheduledVideo : s0(), k3 {
    @SerializedName("idVideo")
    private var videoId : Int = 0
    @SerializedName("urlVideo")
    private var videoUrl : String? = null
    @SerializedName("fechaInicio")
    private var startDate : String? = null
    /**
     * This is the only field without a key annotation; it is written through b and read through a.
     */
    private var rowIndex : Long = 0L

    @SerializedName("fechaFin")
    private var endDate : String? = null
    @SerializedName("modalidad")
    private var modality : String? = null
    /**
     * Recurrence and number of views default to zero, not null.
     */
    @SerializedName("recurrencia")
    private var recurrence : Int = 0
    @SerializedName("lastDatePlayed")
    private var lastDatePlayed : String? = null
    @SerializedName("numberViews")
    private var numberViews : Int = 0

    init {
        // A managed proxy gets its context before the initial values go through its accessors
        if (this is n) {
            (this as n).`realm$injectObjectContext`()
        }
        // Every string field starts as an empty string rather than null: URL, start date, end
        // date, modality and last played date, in that order.
        I0("")
        kb("")
        M3("")
        od("")
        vc("")
    }

    // Accessors of the Realm proxy interface

    override fun I0(value: String?) {
        videoUrl = value
    }

    override fun I1(): Int {
        return videoId
    }

    override fun M3(value: String?) {
        endDate = value
    }

    override fun Nd(): Int {
        return numberViews
    }

    override fun P9(): String? {
        return lastDatePlayed
    }

    override fun Q8(): String? {
        return startDate
    }

    override fun X5(): String? {
        return endDate
    }

    override fun a(): Long {
        return rowIndex
    }

    override fun b(value: Long) {
        rowIndex = value
    }

    override fun g1(): String? {
        return videoUrl
    }

    override fun i9(value: Int) {
        recurrence = value
    }

    override fun k7(): String? {
        return modality
    }

    override fun kb(value: String?) {
        startDate = value
    }

    override fun m0(value: Int) {
        videoId = value
    }

    override fun n5(): Int {
        return recurrence
    }

    override fun o8(value: Int) {
        numberViews = value
    }

    override fun od(value: String?) {
        modality = value
    }

    override fun vc(value: String?) {
        lastDatePlayed = value
    }

}
