/*
 * Response model extending BaseResponse with eight nullable fields that Gson reads from Spanish
 * keys; callers can read only the order-id list, the down-payment reference and the
 * "statusFincado" integer.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class PaymentStatus: BaseResponse() {

    /**Attributes*/
    @SerializedName("referenciaEnganche")
    private var downPaymentReference: String? = null

    @SerializedName("status")
    private var status: String? = null

    @SerializedName("tipoOperacion")
    private var operationType: Int? = null

    @SerializedName("codigo")
    private var code: Int? = null

    /**
     * Stays null, not empty, when the response has no "lstPedidosAdn" key.
     */
    @SerializedName("lstPedidosAdn")
    private var adnOrderIds: List<Int>? = null

    @SerializedName("catEspecifico")
    private var specificCategory: String? = null

    @SerializedName("statusFincado")
    private var financedStatus: Int? = null

    @SerializedName("codigoBarras")
    private var barcode: String? = null

    /**Getters*/
    fun getAdnOrderIds(): List<Int>? { return adnOrderIds }

    fun getDownPaymentReference(): String? { return downPaymentReference }

    fun getFinancedStatus(): Int? { return financedStatus }
}
