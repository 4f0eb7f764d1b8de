package ObmeVia.credit2

import com.google.gson.annotations.SerializedName
import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.AbonosSemanales

/**
 * Maps the "producto", "lineaCredito" and "abonosSemanales" JSON keys; only lineaCredito is
 * readable outside the class.
 */
class CreditPlan(
    @field:SerializedName("producto")
    private val producto: ProductData,
    @field:SerializedName("lineaCredito")
    val lineaCredito: String,
    @field:SerializedName("abonosSemanales")
    private val abonosSemanales: java.util.ArrayList<AbonosSemanales>)
