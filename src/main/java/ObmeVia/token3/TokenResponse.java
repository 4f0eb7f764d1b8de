package ObmeVia.token3;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Response carrying an operation code and seed; only the operation code and seed have getters, so
 * the other mapped fields are filled but not read through this class.
 */
public class TokenResponse {

    @SerializedName("codigoOperacion")
    @SerializationFlags
    private String codigoOperacion;

    @SerializedName("descripcion")
    @SerializationFlags
    private String descripcion;

    @SerializedName("folio")
    @SerializationFlags
    private String folio;

    @SerializedName("tokenCode")
    @SerializationFlags
    private String tokenCode;

    @SerializedName("seedToken")
    @SerializationFlags
    private String seedToken;

    /**
     * Returned as a string exactly as received; no numeric parsing is done here.
     */
    public String getCodigoOperacion() { return codigoOperacion; }

    public String getSeedToken() { return seedToken; }

}
