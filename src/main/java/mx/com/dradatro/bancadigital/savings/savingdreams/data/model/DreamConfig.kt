package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Dream configuration from the server; the values are read-only from outside the class.
 */
class DreamConfig {
    @SerializedName("fechaSistema")
    @SerializationFlags
    var systemDate: String? = null
        private set

    /**
     * maxOpening has no getter, so only the minimum is exposed.
     */
    @SerializedName("aperturaMaximo")
    @SerializationFlags
    private var maxOpening: Int? = null

    @SerializedName("aperturaMinimo")
    @SerializationFlags
    private var minOpening: Int? = null

    @SerializedName("lstPeriodicidad")
    @SerializationFlags
    var periodicities: List<DreamPeriodicity>? = null
        private set

    /**
     * Returns aperturaMinimo only; aperturaMaximo is never surfaced through this property.
     */
    val opening: Int?
        get() = minOpening

    @SerializedName("categorias")
    @SerializationFlags
    var categories: List<DreamCategory>? = null
        private set
}
