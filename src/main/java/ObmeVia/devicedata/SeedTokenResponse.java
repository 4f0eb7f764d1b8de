package ObmeVia.devicedata;

import ObmeVia.gson.Expose;
import ObmeVia.gson.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * Response body that carries only the seed token beyond the base fields.
 */
public class SeedTokenResponse extends BaseResponse {
    @SerializedName("seedToken")
    @Expose
    private String seedToken;

    public String getSeedToken() {
        return seedToken;
    }
}
