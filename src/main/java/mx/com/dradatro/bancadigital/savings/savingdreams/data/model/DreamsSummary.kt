package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Dreams summary payload; every field is nullable because any key may be absent from the response.
 */
class DreamsSummary(
    @SerializationFlags
    @SerializedName("fichaTecnicaAndriod")
    val fichaTecnicaAndroid: String? = null,

    @SerializationFlags
    @SerializedName("fichaTecnicaIos")
    private val fichaTecnicaIos: String? = null,

    @SerializationFlags
    @SerializedName("crearDeseoDia")
    val createDreamDay: Boolean? = null,

    @SerializationFlags
    @SerializedName("totalDeseos")
    val totalDreams: Int? = null,

    @SerializationFlags
    @SerializedName("deseosActivos")
    val activeDreams: List<ItemDeseo>? = null,

    @SerializationFlags
    @SerializedName("deseosInactivos")
    val inactiveDreams: List<ItemDeseo>? = null,

    @SerializationFlags
    @SerializedName("deseosPausados")
    val pausedDreams: List<ItemDeseo>? = null
) {
    /**
     * Plain alias of totalDreams; null when the key is missing, never defaulted to zero.
     */
    val totalDreamCount: Int?
        get() = totalDreams
}
