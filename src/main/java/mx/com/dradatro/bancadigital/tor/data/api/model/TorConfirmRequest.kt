/*
 * Request body whose fourteen private fields can be set only through their fourteen chained
 * setters, each assigning one field and returning this; the fields are read only by serialization.
 * A setter that is never called leaves its default of false, 0 or null, and primitive defaults are
 * still serialized. No setter depends on another, so the order of the chain is free. Six keys
 * match TorEligibilityResponse: idSol, cdpDisponible, cdpApartada, limCredMax, limCredMin and
 * existeCotizacion. A caller can pass those values straight into the matching setters.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class TorConfirmRequest : BaseRequest<TorConfirmRequest>() {

    @Expose
    @SerializedName("idSol")
    private var idSol: String? = null

    @Expose
    @SerializedName("idProd")
    private var idProd: String? = null

    /**
     * The key "credInmediato" differs from "crdInmediato" in TorEligibilityResponse, so that value
     * must be bridged by hand.
     */
    @Expose
    @SerializedName("credInmediato")
    private var credInmediato: Boolean = false

    @Expose
    @SerializedName("cdpDisponible")
    private var cdpDisponible: Int = 0

    @Expose
    @SerializedName("cdpApartada")
    private var cdpApartada: Int = 0

    @Expose
    @SerializedName("limCredMax")
    private var limCredMax: Int = 0

    @Expose
    @SerializedName("limCredMin")
    private var limCredMin: Int = 0

    @Expose
    @SerializedName("mntPreautorizado")
    private var mntPreautorizado: Int = 0

    /**
     * Coordinates are strings, so their format and precision are set by whoever calls setLatitud
     * and setLongitud.
     */
    @Expose
    @SerializedName("latitud")
    private var latitud: String? = null

    @Expose
    @SerializedName("longitud")
    private var longitud: String? = null

    @Expose
    @SerializedName("firma")
    private var firma: String? = null

    @Expose
    @SerializedName("asesor")
    private var asesor: String? = null

    @Expose
    @SerializedName("existeCotizacion")
    private var existeCotizacion: Boolean = false

    @Expose
    @SerializedName("llamadaInmediata")
    private var llamadaInmediata: Boolean = false

    fun setAsesor(asesor: String?): TorConfirmRequest {
        this.asesor = asesor
        return this
    }

    fun setCdpApartada(cdpApartada: Int): TorConfirmRequest {
        this.cdpApartada = cdpApartada
        return this
    }

    fun setCdpDisponible(cdpDisponible: Int): TorConfirmRequest {
        this.cdpDisponible = cdpDisponible
        return this
    }

    /**
     * Sent under "credInmediato"; the eligibility response delivers the same kind of flag under
     * "crdInmediato", so the two must be matched explicitly.
     */
    fun setCredInmediato(credInmediato: Boolean): TorConfirmRequest {
        this.credInmediato = credInmediato
        return this
    }

    fun setExisteCotizacion(existeCotizacion: Boolean): TorConfirmRequest {
        this.existeCotizacion = existeCotizacion
        return this
    }

    fun setFirma(firma: String?): TorConfirmRequest {
        this.firma = firma
        return this
    }

    fun setIdProd(idProd: String?): TorConfirmRequest {
        this.idProd = idProd
        return this
    }

    fun setIdSol(idSol: String?): TorConfirmRequest {
        this.idSol = idSol
        return this
    }

    fun setLatitud(latitud: String?): TorConfirmRequest {
        this.latitud = latitud
        return this
    }

    fun setLimCredMax(limCredMax: Int): TorConfirmRequest {
        this.limCredMax = limCredMax
        return this
    }

    fun setLimCredMin(limCredMin: Int): TorConfirmRequest {
        this.limCredMin = limCredMin
        return this
    }

    fun setLlamadaInmediata(llamadaInmediata: Boolean): TorConfirmRequest {
        this.llamadaInmediata = llamadaInmediata
        return this
    }

    fun setLongitud(longitud: String?): TorConfirmRequest {
        this.longitud = longitud
        return this
    }

    fun setMntPreautorizado(mntPreautorizado: Int): TorConfirmRequest {
        this.mntPreautorizado = mntPreautorizado
        return this
    }
}
