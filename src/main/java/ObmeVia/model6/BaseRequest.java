package ObmeVia.model6;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields every service request carries: the session token and the application id. The with-
 * setters return the request as its own type T, so they can sit in a builder chain.
 */
public class BaseRequest<T> {

    @SerializedName("tokenCode")
    @Expose
    protected String tokenCode;

    @SerializedName("aplicacion")
    @Expose
    protected String aplicacion;

    @SuppressWarnings("unchecked")
    public T withTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
        return (T) this;
    }

    public String getTokenCode() {
        return tokenCode;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

    public String getAplicacion() {
        return aplicacion;
    }

    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }
}
