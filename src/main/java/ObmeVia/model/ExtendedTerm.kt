package ObmeVia.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One extension promotion offered for an [ExtendedOption]: its key, rate, frequency, term and
 * the payments it gives. The screens read the payments under several names (payment,
 * reducedAmount, value, interest all mean the promotional payment; amount is the new normal
 * payment), so those names are kept as aliases of the same fields.
 */
class ExtendedTerm {

    @SerializedName("idPromocion")
    @Expose
    var promoId: String = ""

    @SerializedName("clavePromocion")
    @Expose
    var promoKey: String? = null

    @SerializedName("nombrePromocion")
    @Expose
    var promoName: String = ""

    @SerializedName("codigoProducto")
    @Expose
    var productCode: String = ""

    @SerializedName("tasa")
    @Expose
    var rate: Double = 0.0

    @SerializedName("periodicidad")
    @Expose
    var frequency: Int = 0

    @SerializedName("plazo")
    @Expose
    var term: Int = 0

    @SerializedName("numeroPagos")
    @Expose
    var paymentCount: Int = 0

    @SerializedName("descuento")
    @Expose
    var discount: Double = 0.0

    @SerializedName("pagoNuevo")
    @Expose
    var newPayment: Double = 0.0

    @SerializedName("pagoPromocion")
    @Expose
    var promoPayment: Double = 0.0

    @SerializedName("montoSeguro")
    @Expose
    var insuranceAmount: Double? = null

    /** The term, the value the quote is asked for. */
    val months: Int
        get() = term

    /** The promotional payment under the names the option screens use. */
    val payment: Double
        get() = promoPayment

    val reducedAmount: Double
        get() = promoPayment

    fun value(): Double = promoPayment

    fun interest(): Double = promoPayment

    fun setInterest(interest: Double) {
        promoPayment = interest
    }

    /** The new normal payment. */
    fun amount(): Double = newPayment

    fun setAmount(amount: Double) {
        newPayment = amount
    }

    /** The product the promotion belongs to; compared with its option's code. */
    fun code(): String = productCode
}
