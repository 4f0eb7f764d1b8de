package mx.com.dradatro.bancadigital.credit.renewal.repository.model

import ObmeVia.t6.c

/**
 * The setters are private, so values come only from deserialisation. The presenter calls toInt()
 * on operationCode and amount, which are numeric strings.
 */
class RenewalResponse {
    @c("descripcion")
    var description = ""
        private set

    @c("folio")
    var folio = ""
        private set

    @c("codigoOperacion")
    var operationCode = ""
        private set

    @c("tokenCode")
    var tokenCode = ""
        private set

    @c("monto")
    var amount = ""
        private set

    @c("pedido")
    var order = ""
        private set

    @c("plazo")
    var term = ""
        private set

    /**
     * The order country, channel and branch are Ints that default to 0, so an absent field reads
     * as 0.
     */
    @c("paisPedido")
    var orderCountry = 0
        private set

    @c("canalPedido")
    var orderChannel = 0
        private set

    @c("sucursalPedido")
    var orderBranch = 0
        private set

    @c("promocionPremio")
    var promotionPrize = false
        private set

    @c("codigoSeguro")
    var insuranceCode = ""
        private set
}
