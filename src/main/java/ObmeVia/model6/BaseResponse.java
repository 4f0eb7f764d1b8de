package ObmeVia.model6;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields every service response carries: the operation code (0 means success), its description,
 * the operation folio and the refreshed session token, which ApiInterceptor stores when present.
 */
public class BaseResponse {

    @SerializedName("codigoOperacion")
    @Expose
    protected int codigoOperacion;

    @SerializedName("descripcion")
    @Expose
    protected String descripcion;

    @SerializedName("folio")
    @Expose
    protected String folio;

    @SerializedName("tokenCode")
    @Expose
    protected String tokenCode;

    public int getCodigoOperacion() {
        return codigoOperacion;
    }

    public void setCodigoOperacion(int codigoOperacion) {
        this.codigoOperacion = codigoOperacion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getFolio() {
        return folio;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public String getTokenCode() {
        return tokenCode;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }
}
