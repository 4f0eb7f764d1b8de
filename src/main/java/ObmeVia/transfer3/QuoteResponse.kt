package ObmeVia.transfer3

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Representa la respuesta del servicio rest para la cotización del envió de dinero;
 * cada [Quote] contiene el IVA y la comisión para la operación.
 *
 * @see BaseResponse
 */
class QuoteResponse : BaseResponse() {
    /**
     * Null when the service omits "cotizadores". It may also be empty, so check both before
     * indexing.
     */
    @Expose
    @SerializedName("cotizadores")
    val quotes: List<Quote>? = null

    /**
     * Operation id that a later TransferForm can send back as idOperacion.
     */
    @Expose
    @SerializedName("idOperacion")
    val operationId: String? = null
}
