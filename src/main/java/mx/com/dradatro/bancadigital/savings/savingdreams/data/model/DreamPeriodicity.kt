package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Periodicity option within DreamConfig; all values are nullable and read-only outside the class.
 */
class DreamPeriodicity {
    @SerializedName("id")
    @SerializationFlags
    var id: String? = null
        private set

    /**
     * Day count of one period.
     */
    @SerializedName("numeroDias")
    @SerializationFlags
    var days: Int? = null
        private set

    @SerializedName("descripcion")
    @SerializationFlags
    var description: String? = null
        private set

    /**
     * Bounds on the number of periods, in the units given by unidad; nothing here enforces
     * minPeriod <= maxPeriod.
     */
    @SerializedName("periodoMinimo")
    @SerializationFlags
    var minPeriod: Int? = null
        private set

    @SerializedName("periodoMaximo")
    @SerializationFlags
    var maxPeriod: Int? = null
        private set

    @SerializedName("unidad")
    @SerializationFlags
    var unit: String? = null
        private set

}
