/*
 * Response model in which Gson fills periodAmount, as text, from the JSON key "montoPeriodo".
 * Outside code can only read the value.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class PeriodAmountRequest : BaseResponse() {
    @SerializedName("montoPeriodo")
    @Expose
    var periodAmount: String? = null
        private set
}
