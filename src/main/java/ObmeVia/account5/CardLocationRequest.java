package ObmeVia.account5;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Request with card number, option and coordinates; setters return this so calls can be chained,
 * and values are sent as strings as given.
 */
public class CardLocationRequest extends BaseRequest {

    @SerializedName("numeroTarjeta")
    @SerializationFlags
    private String numeroTarjeta;

    @SerializedName("opcion")
    @SerializationFlags
    private String opcion;

    @SerializedName("latitud")
    @SerializationFlags
    private String latitud;

    @SerializedName("longitud")
    @SerializationFlags
    private String longitud;

    /**
     * No range or format check is done on the coordinate text.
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
