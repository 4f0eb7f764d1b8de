/*
 * A service reply to a clarification reactivation, holding the folio, expiration date and date as
 * strings read from Spanish JSON keys. Outside code can read the fields but cannot assign them.
 * Equality, hashing and the text form compare all three fields.
 */
package ObmeVia.clarification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * In response to the reactivation of a dispute request.
 * Setters are private.
 */

class ResponseClarificationReactivation:BaseResponse() {

    @SerializedName("folioAclaracion")
    @field:Expose
    var folioClarification: String? = null
        private set
    @SerializedName("fechaVencimiento")
    @field:Expose
    var expirationDate: String? = null
        private set
    @SerializedName("fecha")
    var date: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        return this === (other) || (other is ResponseClarificationReactivation
                && (folioClarification == (other.folioClarification)
                && expirationDate == (other.expirationDate)
                && date == (other.date)))
    }

    override fun hashCode(): Int {
        // A null field counts as 0, so a reply whose three fields are all null hashes to 0.
        var result: Int = folioClarification?.hashCode() ?: 0

        result = (31 * result + (expirationDate?.hashCode() ?: 0))
        result = (31 * result + (date?.hashCode() ?: 0))

        return result
    }

    override fun toString(): String {
        return "ResponseClarificationReactivation(folioClarification=$folioClarification, " +
                "expirationDate=$expirationDate, " +
                "date=$date)"
    }

}
