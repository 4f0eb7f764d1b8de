package mx.com.dradatro.bancadigital.profile.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for the cents-visibility setting; only fields marked with Expose and
 * SerializedName are written.
 */
public class VisualizarCentavosRequest implements Serializable {

    // region Member Variables

    @Expose
    @SerializedName("aplicacion")
    private String aplicacion;

    /**
     * A primitive boolean, so it is sent as false when the setter is never called.
     */
    @Expose
    @SerializedName("verCentavos")
    private boolean verCentavos;

    @Expose
    @SerializedName("tokenCode")
    private String tokenCode;

    // endregion

    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }

    public void setVerCentavos(boolean verCentavos) {
        this.verCentavos = verCentavos;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }
}
