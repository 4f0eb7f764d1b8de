package mx.com.dradatro.bancadigital.tickets.data.model

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Query of the saved operation tickets of an account: operation type, date and result page. */
class TicketsRequest : BaseRequest<TicketsRequest>() {
    @SerializedName("tipoOperacion")
    @Expose
    var typeOperation: String? = null

    @SerializedName("cuenta")
    @Expose
    var account: String? = null

    @SerializedName("pagina")
    @Expose
    var page: String? = null

    @SerializedName("fecha")
    @Expose
    var date: String? = null
}
