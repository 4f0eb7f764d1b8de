/*
 * Request body holding a code and a timestamp, each serialized by Gson under the JSON name in its
 * annotation.
 */
package ObmeVia.model10;

import ObmeVia.advisor2.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestModel extends BaseRequest<RequestModel> {

    @SerializedName("codigo")
    @Expose
    private String code;

    @SerializedName("timeStamp")
    @Expose
    private String timeStamp;

    /**
     * Setters return this so calls chain, e.g. new RequestModel().setCode(c).setTimeStamp(t).
     */
    public RequestModel setCode(String code) {
        this.code = code;
        return this;
    }

    public RequestModel setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }
}
