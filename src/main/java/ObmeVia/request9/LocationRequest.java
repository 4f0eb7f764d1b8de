package ObmeVia.request9;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Request body carrying position, session token and application name; each field is written under
 * the quoted key, not the Java field name.
 */
public class LocationRequest<T extends LocationRequest> {

    @SerializationFlags
    @SerializedName("latitud")
    protected String latitude;

    @SerializationFlags
    @SerializedName("longitud")
    protected String longitude;

    @SerializationFlags
    @SerializedName("tokenCode")
    protected String tokenCode2;

    @SerializationFlags
    @SerializedName("aplicacion")
    protected String aplicacion2;

    /**
     * Returns this for chaining, typed as the raw LocationRequest rather than T.
     */
    public LocationRequest setAplicacion(final String aplicacion) {
        this.aplicacion2 = aplicacion;
        return this;
    }

    public LocationRequest setTokenCode(final String tokenCode) {
        this.tokenCode2 = tokenCode;
        return this;
    }
}
