/*
 * Request carrying a solicitud's data: employee, account, product, amount, term, location and
 * token, with Enc string copies of amount and term, plus aplicacion and tokenCode inherited from
 * BaseRequest. It extends the raw BaseRequest type, so the covariant overrides of withAplicacion
 * and withTokenCode are what keep a chain typed as RendirSolicitudRequest. It also implements
 * Serializable, and all of its own fields are Integer or String, both of which are serializable.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.model;

import java.io.Serializable;

import ObmeVia.model6.BaseRequest;

public class RendirSolicitudRequest extends BaseRequest implements Serializable {

    /**
     * Field names use underscores while SerializedName sets the JSON key, so adelanto_nom is sent
     * as "adelantoNom"; renaming the Java field leaves the JSON unchanged, but editing the
     * annotation changes it.
     */
    @com.google.gson.annotations.SerializedName("adelantoNom")
    @com.google.gson.annotations.Expose
    private Integer adelanto_nom;
    @com.google.gson.annotations.SerializedName("adelantoPorta")
    @com.google.gson.annotations.Expose
    private Integer adelanto_porta;
    @com.google.gson.annotations.SerializedName("cuenta")
    @com.google.gson.annotations.Expose
    private String cuenta;
    @com.google.gson.annotations.SerializedName("idEmpleado")
    @com.google.gson.annotations.Expose
    private String id_empleado;
    /**
     * This field is protected, as is monto, so subclasses and classes in this package can read or
     * set it directly, not only through withIdSolicitud.
     */
    @com.google.gson.annotations.SerializedName("idSolicitud")
    @com.google.gson.annotations.Expose
    protected String id_solicitud;
    @com.google.gson.annotations.SerializedName("idProducto")
    @com.google.gson.annotations.Expose
    private String idProducto;
    @com.google.gson.annotations.SerializedName("latitud")
    @com.google.gson.annotations.Expose
    private String latitud;
    @com.google.gson.annotations.SerializedName("longitud")
    @com.google.gson.annotations.Expose
    private String longitud;
    /**
     * monto and montoEnc, like plazo and plazoEnc, are separate fields with separate setters;
     * nothing here keeps each pair in step, so the caller must set whichever form the request
     * needs.
     */
    @com.google.gson.annotations.SerializedName("monto")
    @com.google.gson.annotations.Expose
    protected Integer monto;
    @com.google.gson.annotations.SerializedName("montoEnc")
    @com.google.gson.annotations.Expose
    private String montoEnc;
    @com.google.gson.annotations.SerializedName("nombreEmpleado")
    @com.google.gson.annotations.Expose
    private String nombre_empleado;
    @com.google.gson.annotations.SerializedName("plazo")
    @com.google.gson.annotations.Expose
    private Integer plazo;
    @com.google.gson.annotations.SerializedName("plazoEnc")
    @com.google.gson.annotations.Expose
    private String plazoEnc;
    @com.google.gson.annotations.SerializedName("token")
    @com.google.gson.annotations.Expose
    private String token;

    public RendirSolicitudRequest withAdelantoNom(Integer adelantoNom) {
        this.adelanto_nom = adelantoNom;
        return this;
    }

    public RendirSolicitudRequest withAdelantoPorta(Integer adelantoPorta) {
        this.adelanto_porta = adelantoPorta;
        return this;
    }

    @Override
    public RendirSolicitudRequest withAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
        return this;
    }

    public RendirSolicitudRequest withCuenta(String cuenta) {
        this.cuenta = cuenta;
        return this;
    }

    public RendirSolicitudRequest withIdEmpleado(String idEmpleado) {
        this.id_empleado = idEmpleado;
        return this;
    }

    public RendirSolicitudRequest withIdProducto(String idProducto) {
        this.idProducto = idProducto;
        return this;
    }

    public RendirSolicitudRequest withIdSolicitud(String idSolicitud) {
        this.id_solicitud = idSolicitud;
        return this;
    }

    /**
     * Only the inherited aplicacion and tokenCode have getters; the class's own values are read by
     * serializing the object.
     */
    @Override
    public String getAplicacion() {
        return aplicacion;
    }

    @Override
    public String getTokenCode() {
        return tokenCode;
    }

    public RendirSolicitudRequest withLatitud(String latitud) {
        this.latitud = latitud;
        return this;
    }

    public RendirSolicitudRequest withLongitud(String longitud) {
        this.longitud = longitud;
        return this;
    }

    public RendirSolicitudRequest withMonto(Integer monto) {
        this.monto = monto;
        return this;
    }

    public RendirSolicitudRequest withMontoEnc(String montoEnc) {
        this.montoEnc = montoEnc;
        return this;
    }

    public RendirSolicitudRequest withNombreEmpleado(String nombreEmpleado) {
        this.nombre_empleado = nombreEmpleado;
        return this;
    }

    public RendirSolicitudRequest withPlazo(Integer plazo) {
        this.plazo = plazo;
        return this;
    }

    public RendirSolicitudRequest withPlazoEnc(String plazoEnc) {
        this.plazoEnc = plazoEnc;
        return this;
    }

    public RendirSolicitudRequest withToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public RendirSolicitudRequest withTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

    /**
     * Plain setters for the inherited fields; they have the same effect as the with-methods but
     * return nothing.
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
