package ObmeVia.token;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Request body for card/token operations; each field is written under the Spanish JSON key in its
 * SerializedName, so renaming a field in Java does not change the wire format.
 */
public class CardRequest {
    @SerializationFlags
    @SerializedName("opcion")
    private String option;
    @SerializationFlags
    @SerializedName("tarjeta")
    private String card;
    @SerializationFlags
    @SerializedName("token")
    private String token;
    @SerializationFlags
    @SerializedName("latitud")
    private String latitude;
    @SerializationFlags
    @SerializedName("longitud")
    private String longitude;
    @SerializationFlags
    @SerializedName("tokenCode")
    private String tokenCode;
    @SerializationFlags
    @SerializedName("aplicacion")
    private String aplicacion;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Unlike the setters above, this returns the request so calls can be chained.
     */
    public CardRequest setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
        return this;
    }

    public CardRequest setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }
}
