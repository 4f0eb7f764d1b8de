/*
 * Configuration that Gson reads from JSON: the system date, the opening amount limits, the
 * periodicities and the categories. Outside code can read these values but cannot change them.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DreamConfig {
    @SerializedName("fechaSistema")
    @Expose
    var systemDate: String? = null
        private set

    /**
     * The largest amount a dream can be opened with; it is read-only from outside.
     */
    @SerializedName("aperturaMaximo")
    @Expose
    var maxOpening: Int? = null
        private set

    @SerializedName("aperturaMinimo")
    @Expose
    private var minOpening: Int? = null

    @SerializedName("lstPeriodicidad")
    @Expose
    var periodicities: List<DreamPeriodicity>? = null
        private set

    /**
     * Reads the private minOpening field, the lowest opening amount, which has no public getter of
     * its own. It is null when the JSON had no "aperturaMinimo".
     */
    val opening: Int?
        get() = minOpening

    @SerializedName("categorias")
    @Expose
    var categories: List<DreamCategory>? = null
        private set
}
