package mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.Frequency
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.CompanyAirtimeData

/**
 * The JSON key "tiempoAire" is mapped to operadoras. Every list is null when its key is absent, so
 * callers must handle both null and empty.
 */
data class ListRechargesResponse(
    @Expose @SerializedName("cargos") val cargos: List<ModelAirTime>? = null,
    @Expose @SerializedName("recordatorios") val recordatorios: List<ModelAirTime>? = null,
    @Expose @SerializedName("frecuencia") val frecuencia: List<Frequency>? = null,
    @Expose @SerializedName("tiempoAire") val operadoras: List<CompanyAirtimeData>? = null,
): BaseResponse() {
    /** [cargos] under the name the favorites screens use. */
    val charges: List<ModelAirTime>?
        get() = cargos

    /** [recordatorios] under the name the favorites screens use. */
    val reminders: List<ModelAirTime>?
        get() = recordatorios

    /**
     * [frecuencia] and [operadoras] as the recharges screen keeps them: the response's own lists
     * (Gson fills them as mutable lists), or new empty ones when the key was absent.
     */
    @Suppress("UNCHECKED_CAST")
    val frequencies: MutableList<Frequency>
        get() = (frecuencia as? MutableList<Frequency>) ?: mutableListOf()

    @Suppress("UNCHECKED_CAST")
    val airtimes: MutableList<CompanyAirtimeData>
        get() = (operadoras as? MutableList<CompanyAirtimeData>) ?: mutableListOf()
}
