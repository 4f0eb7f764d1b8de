/*
 * Collects what is sent to charge a remittance: mtcn, cuenta, token, motivo, idParentesco, monto,
 * foto, descripcion, coordinates, operation and catalog ids, qr and parcial flags, montoParcial,
 * numeroAsesor and centroCostos. Each property is a public @JvmField and has a setter that only
 * assigns it, so Kotlin and Java callers can fill it either way. Gson then serializes it together
 * with the BaseRequest fields.
 */
package mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class RemesaChargeRequest : BaseRequest<BaseRequest<*>>() {

    @Expose
    @SerializedName(value = "mtcn")
    @JvmField var mtcn: String? = null

    @Expose
    @SerializedName(value = "cuenta")
    @JvmField var cuenta: String? = null

    @Expose
    @SerializedName(value = "token")
    @JvmField var token: String? = null

    @Expose
    @SerializedName(value = "motivo")
    @JvmField var motivo: String? = null

    /**
     * idParentesco is an Int here while Parentesco.idParentesco is a String, so a selected entry
     * must be converted first, for example "3" to 3, before it is set.
     */
    @Expose
    @SerializedName(value = "idParentesco")
    @JvmField var idParentesco: Int? = null

    @Expose
    @SerializedName(value = "monto")
    @JvmField var monto: String? = null

    @Expose
    @SerializedName(value = "foto")
    @JvmField var foto: String? = null

    @Expose
    @SerializedName(value = "descripcion")
    @JvmField var descripcion: String? = null

    /**
     * The coordinates are nullable Doubles. Under Gson's default settings, a null latitud or
     * longitud drops the key from the JSON instead of sending null.
     */
    @Expose
    @SerializedName(value = "latitud")
    @JvmField var latitud: Double? = null

    @Expose
    @SerializedName(value = "longitud")
    @JvmField var longitud: Double? = null

    @Expose
    @SerializedName(value = "idOperacion")
    @JvmField var idOperacion: String? = null

    @Expose
    @SerializedName(value = "idTransaccionalidad")
    @JvmField var idTransaccionalidad: String? = null

    @Expose
    @SerializedName(value = "idMontoMensual")
    @JvmField var idMontoMensual: String? = null

    /**
     * qr and parcial are non-null Booleans, so they are always written, as false unless a setter
     * changed them.
     */
    @Expose
    @SerializedName(value = "qr")
    @JvmField var qr: Boolean = false

    @Expose
    @SerializedName(value = "parcial")
    @JvmField var parcial: Boolean = false

    @Expose
    @SerializedName(value = "montoParcial")
    @JvmField var montoParcial: String? = null

    /**
     * numeroAsesor and centroCostos are non-nullable, so their setters take String. A Java caller
     * that passes null fails Kotlin's parameter null check at the call.
     */
    @Expose
    @SerializedName(value = "numeroAsesor")
    @JvmField var numeroAsesor: String = ""

    @Expose
    @SerializedName(value = "centroCostos")
    @JvmField var centroCostos: String = ""

    fun setCentroCostos(centroCostos: String) {
        this.centroCostos = centroCostos
    }

    fun setCuenta(cuenta: String?) {
        this.cuenta = cuenta
    }

    fun setDescripcion(descripcion: String?) {
        this.descripcion = descripcion
    }

    fun setFoto(foto: String?) {
        this.foto = foto
    }

    fun setIdMontoMensual(idMontoMensual: String?) {
        this.idMontoMensual = idMontoMensual
    }

    fun setIdOperacion(idOperacion: String?) {
        this.idOperacion = idOperacion
    }

    fun setIdParentesco(idParentesco: Int?) {
        this.idParentesco = idParentesco
    }

    fun setIdTransaccionalidad(idTransaccionalidad: String?) {
        this.idTransaccionalidad = idTransaccionalidad
    }

    fun setLatitud(latitud: Double?) {
        this.latitud = latitud
    }

    fun setLongitud(longitud: Double?) {
        this.longitud = longitud
    }

    fun setMonto(monto: String?) {
        this.monto = monto
    }

    fun setMontoParcial(montoParcial: String?) {
        this.montoParcial = montoParcial
    }

    fun setMotivo(motivo: String?) {
        this.motivo = motivo
    }

    fun setMtcn(mtcn: String?) {
        this.mtcn = mtcn
    }

    fun setNumeroAsesor(numeroAsesor: String) {
        this.numeroAsesor = numeroAsesor
    }

    fun setParcial(parcial: Boolean) {
        this.parcial = parcial
    }

    fun setQr(qr: Boolean) {
        this.qr = qr
    }

    fun setToken(token: String?) {
        this.token = token
    }

}
