/*
 * Builds a request body holding a card number, an "opcion" value and a position as latitude and
 * longitude text. Each setter returns the same instance so calls can be chained, and each field is
 * written under its own key.
 */
package ObmeVia.account5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class CardLocationRequest extends BaseRequest<CardLocationRequest> {

    @SerializedName("numeroTarjeta")
    @Expose
    private String numeroTarjeta;

    @SerializedName("opcion")
    @Expose
    private String opcion;

    @SerializedName("latitud")
    @Expose
    private String latitud;

    @SerializedName("longitud")
    @Expose
    private String longitud;

    /**
     * Takes the latitude already as text, with no parsing or range check here, so the caller
     * decides its format and precision.
     */
    public CardLocationRequest setLatitud(String latitud) {
        this.latitud = latitud;
        return this;
    }

    public CardLocationRequest setLongitud(String longitud) {
        this.longitud = longitud;
        return this;
    }

    public CardLocationRequest setNumeroTarjeta(String numeroTarjeta) {
        this.numeroTarjeta = numeroTarjeta;
        return this;
    }

    public CardLocationRequest setOpcion(String opcion) {
        this.opcion = opcion;
        return this;
    }

}
