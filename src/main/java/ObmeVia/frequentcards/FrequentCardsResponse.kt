/*
 * Response body whose frequentCards list is read from the frecuentesTDC key into CardInfo objects;
 * it stays null when the key is absent, and the other two lists have no accessor.
 */
package ObmeVia.frequentcards

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FrequentCardsResponse : BaseResponse() {
    //
    // The expose fields
    //
    @Expose
    @SerializedName("productos")
    private var productos: List<Any>? = null

    @Expose
    @SerializedName("frecuentesTDC")
    var frequentCards: List<CardInfo>? = null
        private set

    @Expose
    @SerializedName("binesTAZ")
    private var binesTAZ: List<String>? = null
}
