/*
 * Result payload listing the address entries, starting as an empty list.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response

import com.google.gson.annotations.SerializedName

data class DomicilioResultado(
    @SerializedName("direcciones")
    var direcciones: List<Direcciones> = emptyList()
)
