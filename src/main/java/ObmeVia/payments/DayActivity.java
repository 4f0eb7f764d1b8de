/*
 * Gson response model for one day entry, reading "dia" and "activo" as ints; a key absent from the
 * JSON leaves its field at 0.
 */
package ObmeVia.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class DayActivity extends BaseResponse {

    @SerializedName("dia")
    @Expose
    private int day;
    @SerializedName("activo")
    @Expose
    private int active;

    public int getActive() {
        return active;
    }

    public int getDay() {
        return day;
    }
}
