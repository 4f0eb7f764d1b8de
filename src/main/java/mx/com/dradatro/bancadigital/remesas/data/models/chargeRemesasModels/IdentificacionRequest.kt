/*
 * Builds a request that sends an identification's tipoId, folio, issue year and expiry year
 * together with the BaseRequest fields. Callers can assign the public @JvmField properties
 * directly or use the matching setters, which set the same fields.
 */
package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class IdentificacionRequest : BaseRequest<BaseRequest<*>>() {

    @Expose
    @SerializedName(value = "tipoId")
    @JvmField var tipoId: String? = null

    @Expose
    @SerializedName(value = "folioID")
    @JvmField var folioID: String? = null

    /**
     * Both years start at 0, so an unset year is serialized as 0 rather than omitted. Passing null
     * to a setter instead leaves the key out under Gson's default settings.
     */
    @Expose
    @SerializedName(value = "anioEmision")
    @JvmField var anioEmision: Int? = 0

    @Expose
    @SerializedName(value = "anioVigencia")
    @JvmField var anioVigencia: Int? = 0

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
