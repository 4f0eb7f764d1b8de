package ObmeVia.spei

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One currency operation of the history: amounts and exchange rates come as text. */
class SpeiMovementItem {
    @SerializedName("concepto") @Expose var concept: String? = null
    @SerializedName("fecha") @Expose var date: String? = null
    @SerializedName("monto") @Expose var amountDue: String? = null
    @SerializedName("operacion") @Expose var operation: String? = null
    @SerializedName("cuenta") @Expose var account: String? = null
    @SerializedName("referencia") @Expose var reference: String? = null
    @SerializedName("titular") @Expose var holder: String? = null
    @SerializedName("tipoCambioCompra") @Expose var rateBuy: String? = null
    @SerializedName("tipoCambioMedio") @Expose var rateMid: String? = null
    @SerializedName("tipoCambioVenta") @Expose var rateSell: String? = null
    @SerializedName("estatus") @Expose var status: String? = null
    @SerializedName("sucursal") @Expose var branch: String? = null
    @SerializedName("canal") @Expose var channel: String? = null
    @SerializedName("terminal") @Expose var terminal: String? = null
    @SerializedName("folio") @Expose var folio: String? = null
    @SerializedName("nota") @Expose var note: String? = null
}
