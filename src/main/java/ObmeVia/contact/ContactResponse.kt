package ObmeVia.contact

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import mx.com.dradatro.bancadigital.common.util.ItemDescription

/**
 * Answer of a catalogue request (occupations, states ...): the operation result and the
 * catalogue's items ("lista").
 */
class ContactResponse : BaseResponse() {
    @Expose
    @SerializedName("lista")
    var lista: List<ItemDescription> = ArrayList()

    /** The operation code as text. */
    val code: String get() = codigoOperacion.toString()

    /** The catalogue's items ([lista]). */
    val items: List<ItemDescription> get() = lista

    /** The service's message ([getDescripcion]). */
    val message: String? get() = descripcion
}
