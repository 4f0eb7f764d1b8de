package mx.com.dradatro.bancadigital.tor.coexistence.data.model

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Customer-address lookup request; the customer is named by the ICU given to setIcu.
 */
class AddressTorRequest : BaseRequest<AddressTorRequest>() {
    @SerializedName("icu")
    @Expose
    private var icu: String? = null

    fun setIcu(icu: String?) {
        this.icu = icu
    }

    fun getIcu(): String? = icu
}
