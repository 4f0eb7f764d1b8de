package mx.com.dradatro.bancadigital.creditpayroll.data.model;

import java.io.Serializable;

import ObmeVia.base.BaseRequest;

/**
 * Request body for rendering a credit application; each field is serialized under the key named in
 * its annotation, not under the Java field name.
 */
public class RendirSolicitudRequest extends BaseRequest implements Serializable {

    /**
     * Sent as "adelantoNom" although the field is adelanto_nom; renaming the field leaves the wire
     * key unchanged, while changing the annotation value changes what the server receives.
     */
    @ObmeVia.t6.c("adelantoNom")
    @ObmeVia.t6.a_2
    private Integer adelanto_nom;
    @ObmeVia.t6.c("adelantoPorta")
    @ObmeVia.t6.a_2
    private Integer adelanto_porta;
    @ObmeVia.t6.c("cuenta")
    @ObmeVia.t6.a_2
    private String cuenta;
    @ObmeVia.t6.c("idEmpleado")
    @ObmeVia.t6.a_2
    private String id_empleado;
    /**
     * Left protected rather than private, so subclasses in this package can set the application id
     * without the builder method.
     */
    @ObmeVia.t6.c("idSolicitud")
    @ObmeVia.t6.a_2
    protected String id_solicitud;
    @ObmeVia.t6.c("idProducto")
    @ObmeVia.t6.a_2
    private String idProducto;
    @ObmeVia.t6.c("latitud")
    @ObmeVia.t6.a_2
    private String latitud;
    @ObmeVia.t6.c("longitud")
    @ObmeVia.t6.a_2
    private String longitud;
    /**
     * Sent both as a plain Integer here and as a String in montoEnc; the two are set independently
     * and nothing in this class keeps them in agreement.
     */
    @ObmeVia.t6.c("monto")
    @ObmeVia.t6.a_2
    protected Integer monto;
    @ObmeVia.t6.c("montoEnc")
    @ObmeVia.t6.a_2
    private String montoEnc;
    @ObmeVia.t6.c("nombreEmpleado")
    @ObmeVia.t6.a_2
    private String nombre_empleado;
    @ObmeVia.t6.c("plazo")
    @ObmeVia.t6.a_2
    private Integer plazo;
    @ObmeVia.t6.c("plazoEnc")
    @ObmeVia.t6.a_2
    private String plazoEnc;
    @ObmeVia.t6.c("token")
    @ObmeVia.t6.a_2
    private String token;

    /**
     * Each with-method returns this so calls chain; fields never set stay null.
     */
    public RendirSolicitudRequest withAdelantoNom(Integer adelantoNom) {
        this.adelanto_nom = adelantoNom;
        return this;
    }

    public RendirSolicitudRequest withAdelantoPorta(Integer adelantoPorta) {
        this.adelanto_porta = adelantoPorta;
        return this;
    }

    /**
     * Narrows the return type of the base method so chaining keeps this subclass type.
     */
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

    @Override
    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }

    @Override
    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }
}
