/*
 * Request carrying a platform id, a solicitud id and an amount, in plain and Enc string form, on
 * top of the aplicacion and tokenCode fields inherited from BaseRequest. Each with-method sets one
 * field and returns this. The overrides of withAplicacion and withTokenCode return
 * PlataformaMontoRequest, so a chain can mix inherited and own setters without a cast.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.model;

import ObmeVia.model6.BaseRequest;

public class PlataformaMontoRequest extends BaseRequest<PlataformaMontoRequest> {

    @com.google.gson.annotations.SerializedName("idPlataforma")
    @com.google.gson.annotations.Expose
    private Integer idPlataforma;
    @com.google.gson.annotations.SerializedName("idSolicitud")
    @com.google.gson.annotations.Expose
    private String idSolicitud;
    /**
     * This is an Integer rather than an int, so an amount that is never set stays null, and a
     * default Gson omits the key instead of sending 0.
     */
    @com.google.gson.annotations.SerializedName("monto")
    @com.google.gson.annotations.Expose
    private Integer monto;
    @com.google.gson.annotations.SerializedName("montoEnc")
    @com.google.gson.annotations.Expose
    private String montoEnc;

    @Override
    public PlataformaMontoRequest withAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
        return this;
    }

    public PlataformaMontoRequest withIdPlataforma(Integer idPlataforma) {
        this.idPlataforma = idPlataforma;
        return this;
    }

    public PlataformaMontoRequest withIdSolicitud(String idSolicitud) {
        this.idSolicitud = idSolicitud;
        return this;
    }

    public PlataformaMontoRequest withMonto(Integer monto) {
        this.monto = monto;
        return this;
    }

    public PlataformaMontoRequest withMontoEnc(String montoEnc) {
        this.montoEnc = montoEnc;
        return this;
    }

    @Override
    public PlataformaMontoRequest withTokenCode(String tokenCode) {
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

    /**
     * Plain setter counterpart of withAplicacion; it writes the same inherited field but does not
     * return the instance.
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
