/*
 * Gson response wrapping the emisores array. The list starts empty, so a reply without that key
 * yields no issuers.
 */
package ObmeVia.issuers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class IssuerList : BaseResponse() {
    @SerializedName("emisores")
    @Expose
    private val issuers: MutableList<Issuer> = ArrayList()

    fun getIssuers(): List<Issuer> {
        return issuers
    }
}
