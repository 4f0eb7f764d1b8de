/*
 * Gson model of the receive reply, built on BaseResponse despite its name. Only operationNumber
 * can be read from outside, and PaymentOrderActivity shows it as the ticket folio; the other
 * fields are private and have no accessors here. Unlike ConsultResponse, the nested receipt and
 * beneficiary classes are not Serializable.
 */
package mx.com.dradatro.bancadigital.paymentorder.data.model

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.SerializedName

class ReceiveRequest: BaseResponse() {
    @SerializedName("numeroDeCuentaCargo")
    private var chargeAccountNumber: String? =null

    @SerializedName("numeroOperacion")
    val operationNumber: String? =null

    @SerializedName("importeDeRetiro")
    private var withdrawalAmount: String? =null

    @SerializedName("nombreBeneficiario")
    private var beneficiaryName = ""

    @SerializedName("apellidoPaterno")
    private var paternalLastName = ""

    /**
     * Defaults to one space, unlike the empty name fields above.
     */
    @SerializedName("apellidoMaterno")
    private var maternalLastName = " "

    @SerializedName("recibo")
    private var receipt: Receipt = Receipt()

    @SerializedName("beneficiario")
    private var beneficiary: ReceiveBeneficiary = ReceiveBeneficiary()

    @SerializedName("caracterLibre1")
    private var freeChar1 = " "

    @SerializedName("caracterLibre2")
    private var freeChar2 = " "

    @SerializedName("montoLibre1")
    private var freeAmount1 = " "

    @SerializedName("montoLibre2")
    private var freeAmount2 = " "

    @SerializedName("fechaLibre1")
    private var freeDate1 = " "

    @SerializedName("fechaLibre2")
    private var freeDate2 = " "

    class Receipt {
        @SerializedName("id")
        private var receiptId: Int? = 0

        @SerializedName("descripcion")
        private var description: String = " "
    }

    class ReceiveBeneficiary {
        @SerializedName("idValidacion")
        private var validationId: Int? = 0

        /**
         * Copied from validationId's initial 0 when the object is constructed, and
         * retentionPercentage is copied from this one, so both stay 0 when the JSON lacks their
         * keys.
         */
        @SerializedName("idRetencion")
        private var retentionId: Int? = validationId

        @SerializedName("porcentajeRetencion")
        private var retentionPercentage: Int? = retentionId
    }
}
