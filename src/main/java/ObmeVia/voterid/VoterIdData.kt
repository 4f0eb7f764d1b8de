/*
 * A request payload that callers fill through the setters. Gson then writes its five exposed
 * fields under the JSON keys named in their annotations.
 */
package ObmeVia.voterid

import ObmeVia.advisor2.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The class has no getters, so the fields are read back only by Gson reflection. Each setter
 * accepts null, and Gson leaves null fields out of the JSON by default.
 */
class VoterIdData : BaseRequest<BaseRequest<*>>() {

    @Expose
    @SerializedName("ocr")
    private var ocr: String? = null

    @Expose
    @SerializedName("clasificacionFolio")
    private var folioClassification: String? = null

    @Expose
    @SerializedName("claveElector")
    private var voterKey: String? = null

    @Expose
    @SerializedName("numeroEmision")
    private var issueNumber: String? = null

    @Expose
    @SerializedName("anioEmision")
    private var issueYear: String? = null

    fun setOcr(value: String?) {
        this.ocr = value
    }

    fun setFolioClassification(value: String?) {
        this.folioClassification = value
    }

    fun setVoterKey(value: String?) {
        this.voterKey = value
    }

    fun setIssueNumber(value: String?) {
        this.issueNumber = value
    }

    fun setIssueYear(value: String?) {
        this.issueYear = value
    }
}
