package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Sends the identification type, folio and years when updating customer information.
 */
class IdentificacionRequest : BaseRequest<BaseRequest<*>>() {

    @SerializationFlags
    @SerializedName(value = "tipoId")
    private var tipoId: String? = null

    @SerializationFlags
    @SerializedName(value = "folioID")
    private var folioID: String? = null

    /**
     * The years default to 0, so a request built without setting them sends 0, not null.
     */
    @SerializationFlags
    @SerializedName(value = "anioEmision")
    private var anioEmision: Int? = 0

    @SerializationFlags
    @SerializedName(value = "anioVigencia")
    private var anioVigencia: Int? = 0

    /**
     * Null is accepted and replaces the default 0.
     */
    fun setAnioEmision(anioEmision: Int?) {
        this.anioEmision = anioEmision
    }

    fun setAnioVigencia(anioVigencia: Int?) {
        this.anioVigencia = anioVigencia
    }

    fun setFolioID(folioID: String?) {
        this.folioID = folioID
    }

    fun setTipoId(tipoId: String?) {
        this.tipoId = tipoId
    }


}
