/*
 * Wraps a BaseResponse with the card number, the user's frequent recharges and the operator
 * companies; both lists start empty when their keys are absent.
 */
package mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class FrecuentAirtimeResponse : BaseResponse() {

    @SerializedName("numTarjeta")
    val cardNumber: String? = null

    @SerializedName("frecuentes")
    val frequentAirtimes: List<FrecuentAirtimeData> = listOf()

    @SerializedName("operadoras")
    val companies: List<CompanyAirtimeData> = listOf()
    @SerializedName("cuentas")
    private val accounts: List<Any> = listOf()
}
