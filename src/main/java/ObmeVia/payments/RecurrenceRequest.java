package ObmeVia.payments;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseRequest;

/**
 * frequency ("periodicidad") has no setter here, so this class never assigns it.
 */
public class RecurrenceRequest extends BaseRequest {

    @SerializedName("diaSemana")
    @SerializationFlags
    private String weekDay;
    @SerializedName("periodicidad")
    @SerializationFlags
    private String frequency;

    public RecurrenceRequest setWeekDay(String weekDay) {
        this.weekDay = weekDay;
        return this;
    }
}
