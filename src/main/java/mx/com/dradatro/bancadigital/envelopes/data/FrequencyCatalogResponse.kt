/*
 * Holds the frequency catalog list from a service response, read from the "catalogoFrecuencia"
 * key, and bases equality and hashing on that list alone.
 */
package mx.com.dradatro.bancadigital.envelopes.data

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class FrequencyCatalogResponse: BaseResponse() {

    @SerializedName("catalogoFrecuencia")
    var frequencyCatalog: List<FrequencyCatalog>? = null

    override fun toString(): String {
        return "FrequencyCatalogResponse(frequencyCatalogResponse=$frequencyCatalog)"
    }

    override fun hashCode(): Int {
        // A null catalog hashes to 0 through Kotlin's nullable hashCode extension.
        return frequencyCatalog.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FrequencyCatalogResponse) return false
        return frequencyCatalog == other.frequencyCatalog
    }
}
