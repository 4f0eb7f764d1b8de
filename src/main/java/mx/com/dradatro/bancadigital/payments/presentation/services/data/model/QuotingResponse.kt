/*
 * Response adding the "cotizador" list to BaseResponse; getQuoting returns null when that key is
 * missing.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

data class QuotingResponse(
    @SerializedName("cotizador")
    private var quoting: List<ItemQuotingEKT>? = null
): BaseResponse(){
    fun getQuoting(): List<ItemQuotingEKT>? = quoting

    override fun toString(): String = "QuotingEKTResponse(itemQuoting=$quoting)"
}
