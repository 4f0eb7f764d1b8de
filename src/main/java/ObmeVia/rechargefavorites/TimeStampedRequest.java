/*
 * Request body that adds a single timeStamp string key to what BaseRequest serializes.
 */
package ObmeVia.rechargefavorites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class TimeStampedRequest extends BaseRequest<TimeStampedRequest> {
    @Expose
    @SerializedName("timeStamp")
    private String timeStamp;
}
