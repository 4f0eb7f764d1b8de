/*
 * Gson model of one payment breakdown, with amounts as whole Ints plus an sku and name; not
 * Serializable, unlike most sibling models.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName

class PaymentAmounts {

    /**
     * Gson reads these Int fields with JsonReader.nextInt, so a JSON value with a fractional part
     * fails parsing rather than being rounded.
     */
    @SerializedName("montoTotal")
    var totalAmount : Int = 0

    @SerializedName("interes")
    var interest : Int = 0

    @SerializedName("pagoNormal")
    var normalPayment: Int = 0

    @SerializedName("pagoPuntual")
    var punctualPayment: Int = 0

    @SerializedName("pagoPuntualSeguro")
    var punctualPaymentInsurance : Int = 0

    @SerializedName("pagoNormalSeguro")
    var normalPaymentInsurance : Int = 0

    @SerializedName("precioSeguro")
    var insurancePrice : Int = 0

    @SerializedName("sumaMuerteAccidental")
    var accidentalDeathSum : Int = 0

    @SerializedName("montoFinal")
    var finalAmount : Int = 0

    @SerializedName("pagoDigital")
    var digitalPayment : Int = 0

    @SerializedName("pagoDigitalSeguro")
    var digitalPaymentInsurance : Int = 0

    @SerializedName("sku")
    var sku : String = ""

    @SerializedName("nombre")
    var name : String = ""


}
