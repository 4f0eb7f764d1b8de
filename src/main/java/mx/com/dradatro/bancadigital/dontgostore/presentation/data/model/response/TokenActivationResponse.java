package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response;

import ObmeVia.model6.BaseResponse;
import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import java.util.List;

/**
 * Reply to token activation; status fields come from BaseResponse, and only the seed token has a
 * getter here.
 */
public class TokenActivationResponse extends BaseResponse {
    @SerializedName("seedToken")
    @SerializationFlags()
    private String seedToken;

    /**
     * A Boolean wrapper, so it stays null when the key is absent.
     */
    @SerializedName("permiteOperaciones")
    @SerializationFlags()
    private Boolean operationsAllowed;

    @SerializedName("preguntas")
    @SerializationFlags()
    private List<Boolean> questions;

    public String getSeedToken() {
        return seedToken;
    }
}
