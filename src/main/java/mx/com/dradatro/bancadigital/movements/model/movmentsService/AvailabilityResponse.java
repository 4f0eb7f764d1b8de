package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Wraps a limits detail under the key disponeHasta.
 */
public class AvailabilityResponse {
    @SerializedName("disponeHasta")
    @SerializationFlags
    private LimitsDetail availableUntil;

    public LimitsDetail getAvailableUntil() {
        return availableUntil;
    }
}
