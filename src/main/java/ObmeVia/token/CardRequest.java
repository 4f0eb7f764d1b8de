/*
 * Holds the fields of a card token request for Gson serialization, each written under the JSON key
 * named in its SerializedName annotation. The class has setters but no getters.
 */
package ObmeVia.token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardRequest {
    @Expose
    @SerializedName("opcion")
    private String option;
    @Expose
    @SerializedName("tarjeta")
    private String card;
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("latitud")
    private String latitude;
    @Expose
    @SerializedName("longitud")
    private String longitude;
    @Expose
    @SerializedName("tokenCode")
    private String tokenCode;
    @Expose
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
     * Returns this so that calls can be chained, as setTokenCode does; the other setters return
     * nothing.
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
