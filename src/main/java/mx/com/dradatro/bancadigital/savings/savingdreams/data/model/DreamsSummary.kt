/*
 * Summary of dreams that Gson reads from JSON: a creation flag, a total count, lists of active,
 * inactive and paused items, and two platform-named string fields, of which the iOS one is
 * private.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DreamsSummary(
    @Expose
    @SerializedName("fichaTecnicaAndriod")
    val fichaTecnicaAndroid: String? = null,

    @Expose
    @SerializedName("fichaTecnicaIos")
    private val fichaTecnicaIos: String? = null,

    @Expose
    @SerializedName("crearDeseoDia")
    val createDreamDay: Boolean? = null,

    @Expose
    @SerializedName("totalDeseos")
    val totalDreams: Int? = null,

    @Expose
    @SerializedName("deseosActivos")
    val activeDreams: List<ItemDeseo>? = null,

    @Expose
    @SerializedName("deseosInactivos")
    val inactiveDreams: List<ItemDeseo>? = null,

    @Expose
    @SerializedName("deseosPausados")
    val pausedDreams: List<ItemDeseo>? = null
) {
    /**
     * Alias of totalDreams, like dreamCount below. All three return the same value, which is null
     * when "totalDeseos" was missing.
     */
    val totalDreamCount: Int?
        get() = totalDreams

    /** Whether a new dream can be opened today ("crearDeseoDia"). */
    val canOpenDream: Boolean?
        get() = createDreamDay

    /** The number of dreams, the same as totalDreams. */
    val dreamCount: Int?
        get() = totalDreams
}
