/*
 * Response model exposing one "rfc" string beside the BaseResponse fields; getRfc returns null
 * when the key is absent.
 */
package ObmeVia.statements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class RfcData extends BaseResponse {

    @SerializedName("rfc")
    @Expose
    private String rfc = null;

    public String getRfc() {
        return this.rfc;
    }
}
