/*
 * Wraps one CustomerDomicile under the key "domicilio"; it stays null when the JSON lacks that
 * key.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class DomicileResponse : BaseResponse() {
    @SerializedName(value = "domicilio")
    @Expose
    val domicilio: CustomerDomicile? = null
}
