/*
 * Carries an nss value as a Gson-serialized request; setNss returns the same instance so calls can
 * chain, and toString gives its JSON without HTML escaping, so characters such as < stay literal.
 */
package ObmeVia.nss

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import com.google.gson.GsonBuilder

class NssRequest : BaseRequest<NssRequest>() {
    @SerializedName("nss")
    @Expose
    private var nss: String? = null

    fun setNss(nss: String): NssRequest{
        this.nss = nss
        return this
    }

    override fun toString(): String = GsonBuilder()
        .disableHtmlEscaping()
        .create()
        .toJson(this)
}
