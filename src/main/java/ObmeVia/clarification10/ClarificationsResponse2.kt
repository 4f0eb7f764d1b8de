/*
 * Holds the clarifications list parsed by Gson from the "aclaraciones" key, on top of the common
 * BaseResponse fields.
 */
package ObmeVia.clarification10

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.clarificationshistorical.data.model.Clarification

class ClarificationsResponse2(@SerializedName("aclaraciones") @Expose var 
        clarifications: List<Clarification> = ArrayList()) : BaseResponse() {

    /**
     * Equality and the matching hashCode look only at the list, so responses that differ only in
     * inherited fields compare equal.
     */
    override fun equals(other: Any?): Boolean {
            return this === other || other is ClarificationsResponse2 && 
                    clarifications == other.clarifications
    }

    override fun hashCode(): Int {
        return clarifications.hashCode()
    }

    override fun toString(): String {
        return "ResponseClarificationsHistoricalAccount(clarifications=${clarifications})"
    }
}
