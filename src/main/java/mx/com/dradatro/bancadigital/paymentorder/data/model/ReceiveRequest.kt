package mx.com.dradatro.bancadigital.paymentorder.data.model

import ObmeVia.model6.BaseResponse
import ObmeVia.t6.c

/**
 * Carries a receive result; the activity reads only operationNumber from it.
 */
class ReceiveRequest: BaseResponse() {
    @c("numeroDeCuentaCargo")
    private var chargeAccountNumber: String? =null

    @c("numeroOperacion")
    val operationNumber: String? =null

    @c("importeDeRetiro")
    private var withdrawalAmount: String? =null

    @c("nombreBeneficiario")
    private var beneficiaryName = ""

    @c("apellidoPaterno")
    private var paternalLastName = ""

    @c("apellidoMaterno")
    private var maternalLastName = " "

    @c("recibo")
    private var receipt: Receipt = Receipt()

    @c("beneficiario")
    private var beneficiary: ReceiveBeneficiary = ReceiveBeneficiary()

    @c("caracterLibre1")
    private var freeChar1 = " "

    @c("caracterLibre2")
    private var freeChar2 = " "

    @c("montoLibre1")
    private var freeAmount1 = " "

    @c("montoLibre2")
    private var freeAmount2 = " "

    @c("fechaLibre1")
    private var freeDate1 = " "

    @c("fechaLibre2")
    private var freeDate2 = " "

    class Receipt {
        @c("id")
        private var receiptId: Int? = 0

        @c("descripcion")
        private var description: String = " "
    }

    /**
     * Initializers chain the same way as ConsultResponse.Beneficiario, so reordering these fields
     * changes the defaults.
     */
    class ReceiveBeneficiary {
        @c("idValidacion")
        private var validationId: Int? = 0

        @c("idRetencion")
        private var retentionId: Int? = validationId

        @c("porcentajeRetencion")
        private var retentionPercentage: Int? = retentionId
    }
}
