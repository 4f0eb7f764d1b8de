/*
 * Models the JSON answer of a QR exchange, which Gson reads into these properties by their
 * @SerializedName keys. Because every property starts as the empty string, a key missing from the
 * JSON leaves its property at "".
 */
package ObmeVia.account2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QrExchangeResponse {

    @Expose
    @SerializedName("codigoOperacion")
    val operationCode: String = ""

    @Expose
    @SerializedName("descripcion")
    val description: String = ""

    @Expose
    @SerializedName("folio")
    private val folio: String = ""

    @Expose
    @SerializedName("tokenCode")
    private val tokenCode: String = ""

    @Expose
    @SerializedName("codigo")
    val code: String = ""

    @Expose
    @SerializedName("resultado")
    private val result: String = ""

    @Expose
    @SerializedName("qr")
    val qrCode: String = ""

    @Expose
    @SerializedName("mensaje")
    private val message: String = ""

    /**
     * The purchase and sale figures, including their "Menor" counterparts, stay strings exactly as
     * received, so any arithmetic needs parsing by the caller.
     */
    @Expose
    @SerializedName("compra")
    val purchase: String = ""

    @Expose
    @SerializedName("venta")
    val sale: String = ""

    @Expose
    @SerializedName("compraMenor")
    val lowerPurchase: String = ""

    @Expose
    @SerializedName("ventaMenor")
    val lowerSale: String = ""
}
