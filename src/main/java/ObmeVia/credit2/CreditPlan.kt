package ObmeVia.credit2

import com.google.gson.annotations.SerializedName
import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.AbonosSemanales

/**
 * Maps the "producto", "lineaCredito" and "abonosSemanales" JSON keys; only lineaCredito (also
 * read as creditLine) is readable outside the class.
 */
class CreditPlan(
    @field:SerializedName("producto")
    private val producto: ProductData,
    @field:SerializedName("lineaCredito")
    val lineaCredito: String,
    @field:SerializedName("abonosSemanales")
    private val abonosSemanales: java.util.ArrayList<AbonosSemanales>) {
    /** [lineaCredito], under the product detail screen's name. */
    val creditLine: String get() = lineaCredito
}

/** A [CreditPlan] built under the names the product detail screen gives its parts. */
fun CreditPlan(
    productData: ProductData,
    creditLine: String,
    weeklyPayments: List<AbonosSemanales>
): CreditPlan = CreditPlan(
    producto = productData,
    lineaCredito = creditLine,
    abonosSemanales = java.util.ArrayList(weeklyPayments)
)
