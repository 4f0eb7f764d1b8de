/*
 * Holds one quoted payment term as Gson maps it from Spanish JSON keys: term id, on-time and
 * normal payment amounts as doubles, the quoted products, and whole-number last payment and down
 * payment.
 */
package mx.com.dradatro.bancadigital.newversionaztecapay.model

import com.google.gson.annotations.SerializedName
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ItemProductsQuotingEKT

/**
 * Every property defaults to null, so any key missing from the JSON stays null; promotionId is
 * private and has no accessor in this class.
 */
class PaymentPlanQuote(
    @SerializedName("idPlazo")
    var termId: String? = null,
    @SerializedName("pagoPuntual")
    var onTimePayment: Double? = null,
    @SerializedName("pagoNormal")
    var normalPayment: Double? = null,
    @SerializedName("productos")
    var products: MutableList<ItemProductsQuotingEKT>? = null,
    @SerializedName("ultimoAbono")
    var lastPayment: Int? = null,
    @SerializedName("idPromocion")
    private var promotionId: Int? = null,
    @SerializedName("montoEnganche")
    var downPayment: Int? = null
)
