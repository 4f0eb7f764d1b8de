package ObmeVia.token;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseResponse;

/**
 * Adds the seed to the common response fields; the value arrives under the JSON key "semilla".
 */
public class SeedResponse extends BaseResponse {

    public String getSeed() {
        return seedCode;
    }

    @SerializationFlags
    @SerializedName("semilla")
    private String seedCode;
}
