/*
 * Request carrying tipoSolicitud, timeStamp and adelantoPorta, all as strings, on top of the
 * inherited aplicacion and tokenCode. Each with-method sets one field and returns this, and the
 * overridden inherited ones return SolicitudAdelantoRequest so a chain keeps that type.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.model;

import ObmeVia.model6.BaseRequest;

public class SolicitudAdelantoRequest extends BaseRequest<SolicitudAdelantoRequest> {

    @com.google.gson.annotations.SerializedName("tipoSolicitud")
    @com.google.gson.annotations.Expose
    private String tipoSolicitud;

    /**
     * Held as a string, so the caller picks the time format; nothing here builds or checks it.
     */
    @com.google.gson.annotations.SerializedName("timeStamp")
    @com.google.gson.annotations.Expose
    private String timeStamp;

    /**
     * This is a String here, while RendirSolicitudRequest sends adelantoPorta as an Integer under
     * the same JSON key.
     */
    @com.google.gson.annotations.SerializedName("adelantoPorta")
    @com.google.gson.annotations.Expose
    private String adelantoPorta;

    public SolicitudAdelantoRequest withAdelantoPorta(String adelantoPorta) {
        this.adelantoPorta = adelantoPorta;
        return this;
    }

    @Override
    public SolicitudAdelantoRequest withAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
        return this;
    }

    public SolicitudAdelantoRequest withTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public SolicitudAdelantoRequest withTipoSolicitud(String tipoSolicitud) {
        this.tipoSolicitud = tipoSolicitud;
        return this;
    }

    @Override
    public SolicitudAdelantoRequest withTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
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

    @Override
    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }

    @Override
    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }
}
