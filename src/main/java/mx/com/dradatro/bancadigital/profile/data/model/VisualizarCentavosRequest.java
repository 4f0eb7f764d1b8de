package mx.com.dradatro.bancadigital.profile.data.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

import java.io.Serializable;

/**
 * Request body for the cents-visibility setting; only fields marked with SerializationFlags and
 * SerializedName are written.
 */
public class VisualizarCentavosRequest implements Serializable {

    // region Member Variables

    @SerializationFlags
    @SerializedName("aplicacion")
    private String aplicacion;

    /**
     * A primitive boolean, so it is sent as false when the setter is never called.
     */
    @SerializationFlags
    @SerializedName("verCentavos")
    private boolean verCentavos;

    @SerializationFlags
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
