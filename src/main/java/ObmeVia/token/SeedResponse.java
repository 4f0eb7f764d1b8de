/*
 * Server response that adds to BaseResponse the seed read from the JSON key semilla, returned by
 * getSeed.
 */
package ObmeVia.token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class SeedResponse extends BaseResponse {

    public String getSeed() {
        return seedCode;
    }

    @Expose
    @SerializedName("semilla")
    private String seedCode;
}
