/*
 * Gson target for a credit summary: amount and the normal and punctual payments as whole numbers,
 * rate and cat as decimals, and term and periodicity as text. It also holds the order with its
 * country, channel and branch, plus the operation result fields. Nullable strings stay null when
 * their key is missing, and the non-null ones keep their defaults.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName

class CreditSummary {

        /**
         * amount, normalPayment and punctualPayment are Int, so Gson rejects a JSON value with a
         * fractional part instead of rounding it.
         */
        @SerializedName("monto")
        var amount: Int = 0
        @SerializedName("periodicidad")
        var periodicity: String? = null
        @SerializedName("pagoNormal")
        var normalPayment: Int = 0
        @SerializedName("pagoPuntual")
        var punctualPayment: Int = 0
        @SerializedName("plazo")
        var term: String? = null
        @SerializedName("periodoPlazo")
        var termPeriod: String? = null
        @SerializedName("tasa")
        var rate: Double = 0.0
        @SerializedName("cat")
        var cat: Double = 0.0
        @SerializedName("urlCaratula")
        var caratulaUrl: String? = null
        @SerializedName("pedido")
        var order: String? = null
        @SerializedName("paisPedido")
        var orderCountry: Int = 0
        @SerializedName("canalPedido")
        var orderChannel: Int = 0
        @SerializedName("sucursalPedido")
        var orderBranch: Int = 0
        @SerializedName("tokenCode")
        var token: String? = null
        @SerializedName("ganador")
        var winner: Boolean = false
        @SerializedName("promocionPremio")
        var promotionPrize: Boolean = false
        @SerializedName("codigoOperacion")
        var operationCode: String = ""
        @SerializedName("descripcion")
        var description: String = ""
        @SerializedName("folio")
        var folio: String = ""
        @SerializedName("seguros")
        var insurance: Boolean = true
        @SerializedName("codigoSeguro")
        var insuranceCode: String = ""
}
