/*
 * Holds the four identifiers of a diagnosis query. Each chained setter stores one value and
 * returns the same instance, and toString renders the result as JSON through Gson.
 */
package mx.com.dradatro.bancadigital.afore.data.model.consultaDiagnostico

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import com.google.gson.GsonBuilder

class ConsultaDiagnosticoRequest : BaseRequest<ConsultaDiagnosticoRequest>() {

    @Expose
    @SerializedName("nss")
    private var nss: String ?= null

    @Expose
    @SerializedName("folioServicio")
    private var folioServicio: String ?= null

    @Expose
    @SerializedName("codigoServicio")
    private var codigoServicio: String ?= null

    @Expose
    @SerializedName("codigoSolicitante")
    private var codigoSolicitante: String ?= null

    fun setCodigoServicio(codigoServicio: String): ConsultaDiagnosticoRequest {
        this.codigoServicio = codigoServicio
        return this
    }

    fun setCodigoSolicitante(codigoSolicitante: String): ConsultaDiagnosticoRequest {
        this.codigoSolicitante = codigoSolicitante
        return this
    }

    fun setFolioServicio(folioServicio: String): ConsultaDiagnosticoRequest {
        this.folioServicio = folioServicio
        return this
    }

    fun setNss(nss: String): ConsultaDiagnosticoRequest {
        this.nss = nss
        return this
    }

    /**
     * Gson skips null fields by default, so with only setNss("123") called the output is
     * {"nss":"123"} plus any non-null fields Gson finds on the superclass. Disabling HTML escaping
     * keeps characters such as < or = literal instead of turning them into unicode escapes.
     */
    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
