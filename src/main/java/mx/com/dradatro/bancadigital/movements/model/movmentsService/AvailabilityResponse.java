/*
 * Holds the limits detail read from "disponeHasta". Unlike the responses here, it does not extend
 * BaseResponse.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvailabilityResponse {
    @SerializedName("disponeHasta")
    @Expose
    private LimitsDetail availableUntil;

    public LimitsDetail getAvailableUntil() {
        return availableUntil;
    }
}
