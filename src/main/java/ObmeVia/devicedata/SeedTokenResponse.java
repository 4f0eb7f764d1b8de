/*
 * Adds one seedToken string to BaseResponse; Gson fills it from the response JSON and getSeedToken
 * returns it.
 */
package ObmeVia.devicedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class SeedTokenResponse extends BaseResponse {
    @SerializedName("seedToken")
    @Expose
    private String seedToken;

    public String getSeedToken() {
        return seedToken;
    }
}
