/*
 * Request body with two flags that Gson writes under their SerializedName keys; both are marked
 * @Expose, and both default to false until set.
 */
package ObmeVia.offerrequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class DeferralRequest : BaseRequest<DeferralRequest>() {

    @Expose
    @SerializedName("diferidos")
    private var deferred: Boolean = false

    @Expose
    @SerializedName("semSinInt")
    private var withoutInterest: Boolean = false

    /**
     * Chains by returning this; a null argument makes the !! operator throw NullPointerException.
     */
    fun setDeferred(deferred: Boolean?): DeferralRequest {

        this.deferred = deferred!!
        return this
    }

    fun setWithoutInterest(withoutInterest: Boolean?): DeferralRequest {

        this.withoutInterest = withoutInterest!!
        return this
    }
}
