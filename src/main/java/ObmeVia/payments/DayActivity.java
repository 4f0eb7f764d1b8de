package ObmeVia.payments;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseResponse;

/**
 * A missing "dia" or "activo" reads as 0.
 */
public class DayActivity extends BaseResponse {

    @SerializedName("dia")
    @SerializationFlags
    private int day;
    @SerializedName("activo")
    @SerializationFlags
    private int active;

    public int getActive() {
        return active;
    }

    public int getDay() {
        return day;
    }
}
