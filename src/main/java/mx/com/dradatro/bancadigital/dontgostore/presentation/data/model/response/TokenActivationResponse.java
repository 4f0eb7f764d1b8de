/*
 * Response to token activation, extending BaseResponse, with Gson filling three fields from JSON
 * keys; only the seed token has a getter.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response;

import ObmeVia.model6.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TokenActivationResponse extends BaseResponse {
    @SerializedName("seedToken")
    @Expose()
    private String seedToken;

    /**
     * A Boolean wrapper stays null when the key is missing.
     */
    @SerializedName("permiteOperaciones")
    @Expose()
    private Boolean operationsAllowed;

    @SerializedName("preguntas")
    @Expose()
    private List<Boolean> questions;

    public String getSeedToken() {
        return seedToken;
    }
}
