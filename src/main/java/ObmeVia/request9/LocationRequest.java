/*
 * Gson request body carrying latitude, longitude, token code and application under the JSON keys
 * given in @SerializedName. Only token code and application have setters, which return this for
 * chaining. Latitude and longitude are protected and are set only from subclasses or this package.
 */
package ObmeVia.request9;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationRequest<T extends LocationRequest> {

    @Expose
    @SerializedName("latitud")
    protected String latitude;

    @Expose
    @SerializedName("longitud")
    protected String longitude;

    @Expose
    @SerializedName("tokenCode")
    protected String tokenCode2;

    @Expose
    @SerializedName("aplicacion")
    protected String aplicacion2;

    public LocationRequest setAplicacion(final String aplicacion) {
        this.aplicacion2 = aplicacion;
        return this;
    }

    public LocationRequest setTokenCode(final String tokenCode) {
        this.tokenCode2 = tokenCode;
        return this;
    }
}
