package mx.com.dradatro.bancadigital.savingsboxplus.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Despite its name, this extends BaseResponse. It exposes the "montoPeriodo" value as a read-only
 * string.
 */
class PeriodAmountRequest : BaseResponse() {
    @SerializedName("montoPeriodo")
    @SerializationFlags
    var periodAmount: String? = null
        private set
}
