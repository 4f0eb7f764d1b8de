package ObmeVia.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A credit whose term can be extended: the product and account it belongs to, its current
 * payment, the weeks left, its promotions ([ExtendedTerm]) and, when it carries life insurance,
 * the insurance as a linked option. The screens read the same fields under several names
 * (amount, actualPayment, total and base are the current payment; terms is promo; linked and
 * promotion are the insurance; selected, isSelected and highlighted are the row selection), so
 * those names are kept as aliases.
 */
class ExtendedOption {

    @SerializedName("nombreProducto")
    @Expose
    var productName: String? = null

    @SerializedName("numeroCuenta")
    @Expose
    var accountNumber: String = ""

    @SerializedName("codigoProducto")
    @Expose
    var productCode: String = ""

    @SerializedName("numeroContrato")
    @Expose
    var contractNumber: String = ""

    @SerializedName("canal")
    @Expose
    var channel: String = ""

    @SerializedName("pagoActual")
    @Expose
    var currentPayment: Double = 0.0

    /** The insurance's new amount (set on the insurance option). */
    @SerializedName("montoNuevo")
    @Expose
    var newAmount: Double = 0.0

    @SerializedName("semanas")
    @Expose
    var weeks: Int = 0

    @SerializedName("promociones")
    @Expose
    var promo: ArrayList<ExtendedTerm>? = null

    @SerializedName("seguro")
    @Expose
    var insurance: ExtendedOption? = null

    /** Row selection on the options screen; not part of the service reply. */
    @Transient
    var selected: Boolean = false

    var isSelected: Boolean
        @JvmName("isRowSelected") get() = selected
        @JvmName("setRowSelected") set(value) {
            selected = value
        }

    var highlighted: Boolean
        get() = selected
        set(value) {
            selected = value
        }

    var terms: ArrayList<ExtendedTerm>?
        get() = promo
        set(value) {
            promo = value
        }

    var amount: Double
        get() = currentPayment
        set(value) {
            currentPayment = value
        }

    val actualPayment: Double
        get() = currentPayment

    /** The label of the option's row. */
    val term: String?
        get() = productName

    val termCount: Int
        get() = weeks

    val promotion: ExtendedOption?
        get() = insurance

    fun terms(): ArrayList<ExtendedTerm>? = promo

    @JvmName("replaceTerms")
    fun setTerms(terms: ArrayList<ExtendedTerm>) {
        promo = terms
    }

    fun code(): String = productCode

    fun linked(): ExtendedOption? = insurance

    fun total(): Double = currentPayment

    fun setTotal(total: Double) {
        currentPayment = total
    }

    /** The insurance's new amount, added to the promotional payment of the option it covers. */
    fun extraTotal(): Double = newAmount

    fun base(): Double = currentPayment
}
