/*
 * Holds the body of a save request for ten fields, each of which starts null and is filled by a
 * chained with-method that returns the same instance, so a caller can write
 * `GuardarDatosAforeRequest().withNss(a).withFolioServicio(b)`. Gson reads each field under its
 * SerializedName key, and the Expose marks matter only to a Gson built to skip fields without
 * them. toString builds a plain GsonBuilder with HTML escaping turned off, so characters such as <
 * > = & stay literal in the JSON. Because that builder does not enable null serialization, fields
 * that were never set are left out of that text.
 */
package mx.com.dradatro.bancadigital.afore.data.model.guardarDatos

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import com.google.gson.GsonBuilder

class GuardarDatosAforeRequest: BaseRequest<GuardarDatosAforeRequest>() {
    @field:Expose
    @field:SerializedName("codigoServicio")
    private var codigoServicio: String? = null
    @field:Expose
    @field:SerializedName("nss")
    private var nss: String? = null
    @field:Expose
    @field:SerializedName("claveBanco")
    private var claveBanco: String? = null
    @field:Expose
    @field:SerializedName("numeroCuenta")
    private var numeroCuenta: String? = null
    @field:Expose
    @field:SerializedName("cuentaClabe")
    private var cuentaClabe: String? = null
    /**
     * idSolicitante and modalidadTipoTramiteB are Int? rather than String?, so Gson writes them as
     * JSON numbers while every other field is written as a string.
     */
    @field:Expose
    @field:SerializedName("idSolicitante")
    private var idSolicitante: Int? = null
    @field:Expose
    @field:SerializedName("folioServicio")
    private var folioServicio: String? = null
    @field:Expose
    @field:SerializedName("numeroResolucion")
    private var numeroResolucion: String? = null
    @field:Expose
    @field:SerializedName("modalidadRetiro")
    private var modalidadRetiro: String? = null
    @field:Expose
    @field:SerializedName("modalidadTipoTramiteB")
    private var modalidadTipoTramiteB: Int? = null

    /* ---------- Setters ---------- */

    fun withClaveBanco(claveBanco: String): GuardarDatosAforeRequest {
        // Each with-method overwrites its field and returns this, so calling the same setter twice
        // keeps only the last value.
        this.claveBanco = claveBanco
        return this
    }

    fun withCodigoServicio(codigoServicio: String): GuardarDatosAforeRequest {
        this.codigoServicio = codigoServicio
        return this
    }

    fun withCuentaClabe(cuentaClabe: String): GuardarDatosAforeRequest {
        this.cuentaClabe = cuentaClabe
        return this
    }

    fun withFolioServicio(folioServicio: String): GuardarDatosAforeRequest {
        this.folioServicio = folioServicio
        return this
    }

    fun withIdSolicitante(idSolicitante: Int): GuardarDatosAforeRequest {
        this.idSolicitante = idSolicitante
        return this
    }

    fun withModalidadRetiro(modalidadRetiro: String): GuardarDatosAforeRequest {
        this.modalidadRetiro = modalidadRetiro
        return this
    }

    fun withModalidadTipoTramiteB(modalidadTipoTramiteB: Int): GuardarDatosAforeRequest {
        this.modalidadTipoTramiteB = modalidadTipoTramiteB
        return this
    }

    fun withNss(nss: String): GuardarDatosAforeRequest {
        this.nss = nss
        return this
    }

    fun withNumeroCuenta(numeroCuenta: String): GuardarDatosAforeRequest {
        this.numeroCuenta = numeroCuenta
        return this
    }

    fun withNumeroResolucion(numeroResolucion: String): GuardarDatosAforeRequest {
        this.numeroResolucion = numeroResolucion
        return this
    }

    /* ---------- Object ---------- */

    override fun toString(): String = GsonBuilder().disableHtmlEscaping().create().toJson(this)
}
