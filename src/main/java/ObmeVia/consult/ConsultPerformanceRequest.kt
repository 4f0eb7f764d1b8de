/*
 * Holds a performance query's amount, investment type, token code and application as an immutable
 * Gson body, all required at construction.
 */
package ObmeVia.consult

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConsultPerformanceRequest(
    @SerializedName("monto")
    @Expose()
    private val amount: String,
    @SerializedName("tipoInversion")
    @Expose()
    private val typeInvestment: String,
    @SerializedName("tokenCode")
    @Expose()
    private val tokenCode: String,
    @SerializedName("aplicacion")
    @Expose()
    private val application: String
    )
