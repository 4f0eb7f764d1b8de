/*
 * Builds a request body through chained with-methods, each setting one field and returning this
 * instance, so calls can come in any order. Gson writes each exposed field under its JSON key, and
 * several keys differ from the Java names. For example, id_solicitud goes out as idSolicitud and
 * porcentaje_seleccionado as porcentajeSeleccionado. aplicacion and tokenCode belong to
 * BaseRequest and are handled by the overrides here. monto and plazo each pair with a separate
 * *Enc string that is set on its own.
 */
package mx.com.dradatro.bancadigital.payrolladvance.data.model;

import ObmeVia.model6.BaseRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RendirSolicitudAdvanceRequest extends BaseRequest implements Serializable {
    @SerializedName("idProducto")
    @Expose
    private String idProducto;
    /**
     * Protected, unlike most fields, so subclasses and this package can set it directly without
     * withIdSolicitud.
     */
    @SerializedName("idSolicitud")
    @Expose
    protected String id_solicitud;
    /**
     * Protected, like id_solicitud, so it can be set without withMonto. It is independent of
     * montoEnc: setting one never changes the other.
     */
    @SerializedName("monto")
    @Expose
    protected Integer monto;
    @SerializedName("plazo")
    @Expose
    private Integer plazo;
    @SerializedName("idEmpleado")
    @Expose
    private String id_empleado;
    @SerializedName("nombreEmpleado")
    @Expose
    private String nombre_empleado;
    @SerializedName("longitud")
    @Expose
    private String longitud;
    @SerializedName("latitud")
    @Expose
    private String latitud;
    @SerializedName("cuenta")
    @Expose
    private String cuenta;
    @SerializedName("porcentajeSeleccionado")
    @Expose
    private Integer porcentaje_seleccionado;
    /**
     * This class's own value under the key "token". It is separate from the inherited tokenCode,
     * which withTokenCode sets.
     */
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Sent as an Integer under "adelantoPorta". PayrollRequestHeader uses the same key for a
     * String.
     */
    @SerializedName("adelantoPorta")
    @Expose
    private Integer adelanto_porta;
    @SerializedName("adelantoNom")
    @Expose
    private Integer adelanto_nom;
    @SerializedName("montoEnc")
    @Expose
    private String montoEnc;
    @SerializedName("plazoEnc")
    @Expose
    private String plazoEnc;

    public RendirSolicitudAdvanceRequest withAdelantoNom(Integer adelanto_nom) {
        this.adelanto_nom = adelanto_nom;
        return this;
    }

    public RendirSolicitudAdvanceRequest withAdelantoPorta(Integer adelanto_porta) {
        this.adelanto_porta = adelanto_porta;
        return this;
    }

    /**
     * Returns this class rather than BaseRequest, so a chain can continue with methods such as
     * withMonto without a cast.
     */
    @Override
    public RendirSolicitudAdvanceRequest withAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
        return this;
    }

    public RendirSolicitudAdvanceRequest withCuenta(String cuenta) {
        this.cuenta = cuenta;
        return this;
    }

    public RendirSolicitudAdvanceRequest withIdEmpleado(String id_empleado) {
        this.id_empleado = id_empleado;
        return this;
    }

    public RendirSolicitudAdvanceRequest withIdProducto(String idProducto) {
        this.idProducto = idProducto;
        return this;
    }

    public RendirSolicitudAdvanceRequest withIdSolicitud(String id_solicitud) {
        this.id_solicitud = id_solicitud;
        return this;
    }

    @Override
    public String getAplicacion() {
        return aplicacion;
    }

    @Override
    public String getTokenCode() {
        return tokenCode;
    }

    public RendirSolicitudAdvanceRequest withLatitud(String latitud) {
        this.latitud = latitud;
        return this;
    }

    public RendirSolicitudAdvanceRequest withLongitud(String longitud) {
        this.longitud = longitud;
        return this;
    }

    public RendirSolicitudAdvanceRequest withMonto(Integer monto) {
        this.monto = monto;
        return this;
    }

    /**
     * Sets only the string form. A caller that wants both values sent must also call withMonto.
     */
    public RendirSolicitudAdvanceRequest withMontoEnc(String montoEnc) {
        this.montoEnc = montoEnc;
        return this;
    }

    public RendirSolicitudAdvanceRequest withNombreEmpleado(String nombre_empleado) {
        this.nombre_empleado = nombre_empleado;
        return this;
    }

    public RendirSolicitudAdvanceRequest withPlazo(Integer plazo) {
        this.plazo = plazo;
        return this;
    }

    public RendirSolicitudAdvanceRequest withPlazoEnc(String plazoEnc) {
        this.plazoEnc = plazoEnc;
        return this;
    }

    public RendirSolicitudAdvanceRequest withPorcentajeSeleccionado(Integer porcentaje_seleccionado) {
        this.porcentaje_seleccionado = porcentaje_seleccionado;
        return this;
    }

    public RendirSolicitudAdvanceRequest withToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public RendirSolicitudAdvanceRequest withTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

    /**
     * Non-chaining setters that write the same inherited fields as withAplicacion and
     * withTokenCode.
     */
    @Override
    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }

    @Override
    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }
}
