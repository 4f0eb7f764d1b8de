package ObmeVia.rechargefavorites;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Base request plus a timeStamp field that has no setter, so it is sent only as whatever
 * deserialization or reflection puts there.
 */
public class TimeStampedRequest extends BaseRequest {
    @SerializationFlags
    @SerializedName("timeStamp")
    private String timeStamp;
}
