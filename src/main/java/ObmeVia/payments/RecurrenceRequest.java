/*
 * Fluent request on the model6 BaseRequest carrying a weekday under "diaSemana" and a frequency
 * under "periodicidad"; only the weekday has a setter in this class.
 */
package ObmeVia.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class RecurrenceRequest extends BaseRequest<RecurrenceRequest> {

    @SerializedName("diaSemana")
    @Expose
    private String weekDay;
    @SerializedName("periodicidad")
    @Expose
    private String frequency;

    public RecurrenceRequest setWeekDay(String weekDay) {
        this.weekDay = weekDay;
        return this;
    }
}
