/*
 * A Gson model of the renewal result with public getters and private setters, so only
 * deserialization fills it. Code, amount, folio and term arrive as strings. submitRenewal parses
 * operationCode and amount with toInt and shows the description and folio in its dialogs.
 */
package mx.com.dradatro.bancadigital.credit.renewal.repository.model

import com.google.gson.annotations.SerializedName

class RenewalResponse {
    @SerializedName("descripcion")
    var description = ""
        private set

    @SerializedName("folio")
    var folio = ""
        private set

    /**
     * Parsed with toInt by submitRenewal, where 0 means success.
     */
    @SerializedName("codigoOperacion")
    var operationCode = ""
        private set

    @SerializedName("tokenCode")
    var tokenCode = ""
        private set

    /**
     * A string here; submitRenewal converts it with toInt, so "15000" becomes 15000.
     */
    @SerializedName("monto")
    var amount = ""
        private set

    @SerializedName("pedido")
    var order = ""
        private set

    @SerializedName("plazo")
    var term = ""
        private set

    @SerializedName("paisPedido")
    var orderCountry = 0
        private set

    @SerializedName("canalPedido")
    var orderChannel = 0
        private set

    @SerializedName("sucursalPedido")
    var orderBranch = 0
        private set

    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("promocionPremio")
    var promotionPrize = false
        private set

    @SerializedName("codigoSeguro")
    var insuranceCode = ""
        private set
}
