/*
 * Builds a request carrying a client identifier and a timestamp. Each with method sets one field
 * and returns the same instance, so calls can be chained.
 */
package mx.com.dradatro.bancadigital.availableproducts.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class ClientStamp : BaseRequest<ClientStamp>() {

    @SerializedName("icu")
    private var icu: String? = null

    @SerializedName("timeStamp")
    private var timeStamp: String? = null

    fun withIcu(icu: String?): ClientStamp { apply { this.icu = icu }; return this }

    fun withTimeStamp(timeStamp: String?): ClientStamp { apply { this.timeStamp = timeStamp }; return this }
}
