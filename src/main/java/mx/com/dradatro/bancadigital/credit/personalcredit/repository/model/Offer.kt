/*
 * Holds one offer's prices and payments, read and written by Gson under the key on each field.
 * Fields can be set through the with-methods, which assign one value and return this for chaining.
 * They can also be set through the alias properties at the end, which read and write the same
 * fields under other names. The aliases have no backing fields, so Gson ignores them and each
 * value appears once in JSON.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Offer: Serializable {
    @SerializedName("nombre")
    var name: String = ""
    @SerializedName("beneficio")
    private var beneficio: String = ""
    @SerializedName("precio")
    var cost: Int = 0
    @SerializedName("precioCalculado")
    var calculatedPrice: Int = 0
    @SerializedName("montoFinal")
    var finalAmount: Int = 0
    @SerializedName("pagoDigitalSeguro")
    var pagoDigitalSeguro : Int = 0
    @SerializedName("pagoPuntualSeguro")
    var timelyPaymentInsurance: Int = 0
    @SerializedName("pagoNormalSeguro")
    var normalPaymentInsurance: Int = 0
    @SerializedName("sobrePrecio")
    var aboutPrice:Int = 0
    @SerializedName("sumaMuerteAccidental")
    var accidentalDeathSum: Int = 0
    @SerializedName("productoId")
    var productId: Int = 0
    /**
     * Has no with-method or alias and is not reset by the constructor body, so it only changes
     * through direct assignment or parsing.
     */
    @SerializedName("pedidoSeguro")
    var pedidoSeguro: Int = 0


    @SerializedName("pagoPuntualPromoEspecial")
    var timelyPaymentSpecialPromo: Int = 0

    @SerializedName("pagoNormalPromoEspecial")
    var normalPaymentSpecialPromo: Int = 0

    @SerializedName("pagoPuntualSeguroCreditRun")
    var timelyPaymentCreditRun: Int = 0

    @SerializedName("pagoNormalSeguroCreditRun")
    var normalPaymentCreditRun: Int = 0

    /**
     * Property initializers run before this body, so these assignments repeat values already set.
     * Fields not listed, such as pedidoSeguro and the promo and credit-run payments, keep their
     * initializers.
     */
    constructor() {
        name = ""
        beneficio = ""
        cost = 0
        calculatedPrice = 0
        finalAmount = 0
        pagoDigitalSeguro = 0
        timelyPaymentInsurance = 0
        normalPaymentInsurance = 0
        aboutPrice = 0
        accidentalDeathSum = 0
        productId = 0
    }

    /**
     * None of the with-methods validate. Chaining Offer().withName("A").withCost(250) yields name
     * "A", cost 250 and every other field at its default.
     */
    fun withName(name: String): Offer {
        this.name = name
        return this
    }

    fun withCost(cost: Int): Offer {
        this.cost = cost
        return this
    }

    fun withCalculatedPrice(amount: Int): Offer {
        this.calculatedPrice = amount
        return this
    }

    fun withFinalAmount(finalAmount: Int): Offer {
        this.finalAmount = finalAmount
        return this
    }

    fun withPagoDigitalSeguro(pagoDigitalSeguro: Int): Offer {
        this.pagoDigitalSeguro = pagoDigitalSeguro
        return this
    }

    fun withTimelyPaymentInsurance(timelyPaymentInsurance: Int): Offer {
        this.timelyPaymentInsurance = timelyPaymentInsurance
        return this
    }

    fun withNormalPaymentInsurance(normalPaymentInsurance: Int): Offer {
        this.normalPaymentInsurance = normalPaymentInsurance
        return this
    }

    fun withAboutPrice(aboutPrice: Int): Offer {
        this.aboutPrice = aboutPrice
        return this
    }

    fun withAccidentalDeathSum(accidentalDeathSum: Int) :Offer {
        this.accidentalDeathSum = accidentalDeathSum
        return this
    }

    fun withProductId(productId: Int) :Offer {
        this.productId = productId
        return this
    }

    // The same amounts under their service names.

    /** The insurance price, as "precio". */
    var costoSeguro: Int
        get() = cost
        set(value) { cost = value }

    /**
     * Reads and writes timelyPaymentInsurance, so setting it to 120 serializes as
     * "pagoPuntualSeguro": 120, the key that field already carries.
     */
    var pagoPuntualSeguro: Int
        get() = timelyPaymentInsurance
        set(value) { timelyPaymentInsurance = value }

    var pagoNormalSeguro: Int
        get() = normalPaymentInsurance
        set(value) { normalPaymentInsurance = value }

    /**
     * Redirects to timelyPaymentSpecialPromo, which has no with-method, so this property or the
     * field itself is the only way to set it.
     */
    var pagoPuntualPromoEspecial: Int
        get() = timelyPaymentSpecialPromo
        set(value) { timelyPaymentSpecialPromo = value }

    var pagoNormalPromoEspecial: Int
        get() = normalPaymentSpecialPromo
        set(value) { normalPaymentSpecialPromo = value }

    /** The timely payment with the credit-run insurance ("pagoPuntualSeguroCreditRun"). */
    var pagoPuntualRunPromoEspecial: Int
        get() = timelyPaymentCreditRun
        set(value) { timelyPaymentCreditRun = value }

    /** The normal payment with the credit-run insurance ("pagoNormalSeguroCreditRun"). */
    var pagoNormalRunPromoEspecial: Int
        get() = normalPaymentCreditRun
        set(value) { normalPaymentCreditRun = value }
}
