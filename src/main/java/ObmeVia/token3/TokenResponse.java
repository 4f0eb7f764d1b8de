/*
 * Parses a token service answer holding an operation code, a description, a folio, the token code
 * and a seed. Of these, only the operation code and the seed have getters in this class.
 */
package ObmeVia.token3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenResponse {

    @SerializedName("codigoOperacion")
    @Expose
    private String codigoOperacion;

    @SerializedName("descripcion")
    @Expose
    private String descripcion;

    @SerializedName("folio")
    @Expose
    private String folio;

    @SerializedName("tokenCode")
    @Expose
    private String tokenCode;

    @SerializedName("seedToken")
    @Expose
    private String seedToken;

    public String getCodigoOperacion() { return codigoOperacion; }

    public String getSeedToken() { return seedToken; }

}
