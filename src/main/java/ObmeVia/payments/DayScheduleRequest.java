package ObmeVia.payments;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseRequest;

/**
 * day and active are ints, so unset values are sent as 0 rather than left out.
 */
public class DayScheduleRequest extends BaseRequest {
    @SerializedName("dia")
    @SerializationFlags
    private int day;
    @SerializedName("diaSemana")
    @SerializationFlags
    private String weekDay;
    @SerializedName("activo")
    @SerializationFlags
    private int active;

    /**
     * active is an int flag, not a boolean.
     */
    public DayScheduleRequest setActive(int active) {
        this.active = active;
        return this;
    }

    public DayScheduleRequest setDay(int day) {
        this.day = day;
        return this;
    }

    public DayScheduleRequest setWeekDay(String weekDay) {
        this.weekDay = weekDay;
        return this;
    }
}
