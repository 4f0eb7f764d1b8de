/*
 * Fluent request on the model6 BaseRequest that sends a day number, weekday text and active flag
 * under keys "dia", "diaSemana" and "activo".
 */
package ObmeVia.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class DayScheduleRequest extends BaseRequest<DayScheduleRequest> {
    @SerializedName("dia")
    @Expose
    private int day;
    @SerializedName("diaSemana")
    @Expose
    private String weekDay;
    @SerializedName("activo")
    @Expose
    private int active;

    /**
     * Each setter returns this, so an entry builds in one chain, e.g.
     * request.setDay(15).setActive(1); the int fields are always written (0 if unset), while an
     * unset weekDay stays null.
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
