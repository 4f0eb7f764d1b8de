package mx.com.dradatro.bancadigital.tor.coexistence.data.model

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Reply to the coexistence product-card query; url is the address of the card file the
 * screen opens, null when the reply has none.
 */
class ConvData : BaseResponse(), Serializable {
    @SerializedName("url")
    @Expose
    val url: String? = null
}
