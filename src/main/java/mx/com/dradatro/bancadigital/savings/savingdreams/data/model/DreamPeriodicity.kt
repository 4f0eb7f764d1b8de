/*
 * Periodicity option that Gson reads from JSON. Every field has a private setter, so values are
 * filled only by reflection during deserialization.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DreamPeriodicity {
    @SerializedName("id")
    @Expose
    var id: String? = null
        private set

    @SerializedName("numeroDias")
    @Expose
    var days: Int? = null
        private set

    @SerializedName("descripcion")
    @Expose
    var description: String? = null
        private set

    /**
     * These are boxed Ints, so a missing key leaves null rather than zero; check for null before
     * comparing a length against them.
     */
    @SerializedName("periodoMinimo")
    @Expose
    var minPeriod: Int? = null
        private set

    @SerializedName("periodoMaximo")
    @Expose
    var maxPeriod: Int? = null
        private set

    @SerializedName("unidad")
    @Expose
    var unit: String? = null
        private set

}
