/*
 * Request body that adds to BaseRequest the frequent-card id, written under the JSON key
 * idFrecuente and set only through setFrequentId.
 */
package ObmeVia.frequentcards

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FrequentCardRequest : BaseRequest<BaseRequest<*>>() {
    @Expose
    @SerializedName("idFrecuente")
    private var frequentId: String? = null

    fun setFrequentId(frequentId: String?) {
        this.frequentId = frequentId
    }
}
