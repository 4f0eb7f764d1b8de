package ObmeVia.model10;

import ObmeVia.advisor2.BaseRequest;
import ObmeVia.serialization.SerializationFlags;
import ObmeVia.serialization.SerializedName;

/**
 * Fields serialize as "codigo" and "timeStamp"; setters return this so calls can be chained.
 */
public class RequestModel extends BaseRequest {

    @SerializedName("codigo")
    @SerializationFlags
    private String code;

    @SerializedName("timeStamp")
    @SerializationFlags
    private String timeStamp;

    public RequestModel setCode(String code) {
        this.code = code;
        return this;
    }

    public RequestModel setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }
}
