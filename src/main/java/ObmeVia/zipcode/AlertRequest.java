package ObmeVia.zipcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Postal-code catalogue request. Every setter returns the request, so callers build it in one
 * chain: country, postal code, request date, then the application and session token.
 */
public class AlertRequest {

    @SerializedName("idPais")
    @Expose
    private long idPais;

    @SerializedName("codigoPostal")
    @Expose
    private String codigoPostal;

    @SerializedName("fecha")
    @Expose
    private String fecha;

    @SerializedName("aplicacion")
    @Expose
    private String aplicacion;

    @SerializedName("tokenCode")
    @Expose
    private String tokenCode;

    public AlertRequest setIdPais(long idPais) {
        this.idPais = idPais;
        return this;
    }

    public AlertRequest setCodigoPostal(String codigoPostal) {
        this.codigoPostal = codigoPostal;
        return this;
    }

    public AlertRequest setFecha(String fecha) {
        this.fecha = fecha;
        return this;
    }

    public AlertRequest setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
        return this;
    }

    public AlertRequest setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

    public long getIdPais() {
        return idPais;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public String getFecha() {
        return fecha;
    }

    public String getAplicacion() {
        return aplicacion;
    }

    public String getTokenCode() {
        return tokenCode;
    }
}
