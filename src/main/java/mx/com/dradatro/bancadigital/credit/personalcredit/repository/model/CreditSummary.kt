package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import ObmeVia.t6.c

/**
 * Summary of an approved credit. Amount and payments are whole numbers, while rate and cat are
 * doubles; term, periodicity and order come as strings and may be null.
 */
class CreditSummary {

        @c("monto")
        var amount: Int = 0
        @c("periodicidad")
        var periodicity: String? = null
        @c("pagoNormal")
        var normalPayment: Int = 0
        @c("pagoPuntual")
        var punctualPayment: Int = 0
        @c("plazo")
        var term: String? = null
        @c("periodoPlazo")
        var termPeriod: String? = null
        @c("tasa")
        var rate: Double = 0.0
        @c("cat")
        var cat: Double = 0.0
        @c("urlCaratula")
        var caratulaUrl: String? = null
        @c("pedido")
        var order: String? = null
        @c("paisPedido")
        var orderCountry: Int = 0
        @c("canalPedido")
        var orderChannel: Int = 0
        @c("sucursalPedido")
        var orderBranch: Int = 0
        @c("tokenCode")
        var token: String? = null
        /**
         * Both prize flags default to false, so an absent field means no prize.
         */
        @c("ganador")
        var winner: Boolean = false
        @c("promocionPremio")
        var promotionPrize: Boolean = false
        @c("codigoOperacion")
        var operationCode: String = ""
        @c("descripcion")
        var description: String = ""
        @c("folio")
        var folio: String = ""
        @c("seguros")
        var insurance: Boolean = true
        @c("codigoSeguro")
        var insuranceCode: String = ""
}
