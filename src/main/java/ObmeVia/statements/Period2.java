/*
 * Year-and-period pair serialized as "anio" and "periodo" and built with chained setters.
 */
package ObmeVia.statements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Period2 {

    @SerializedName("anio")
    @Expose
    private String year;
    @SerializedName("periodo")
    @Expose
    private String period;

    public String getPeriod() {
        return this.period;
    }

    /**
     * The year can be set but has no getter, so it shows up only in the serialized JSON.
     */
    public Period2 setYear(String year) {
        this.year = year;
        return this;
    }

    public Period2 setPeriod(String period) {
        this.period = period;
        return this;
    }
}
