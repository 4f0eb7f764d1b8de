/*
 * Gson response that adds a banderaResumen flag and the lstMovimientosTAZ list of MovementEntry
 * items to BaseResponse.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.List;

public class MovementsSummaryResponse extends BaseResponse {

    /**
     * A primitive int, so the value is 0 when the key is absent.
     */
    @SerializedName("banderaResumen")
    @Expose
    private int banderaResumen;

    @SerializedName("lstMovimientosTAZ")
    @Expose
    private List<MovementEntry> lstMovimientosTAZ = null;

    public int getBanderaResumen() { return banderaResumen; }

    public List<MovementEntry> getLstMovimientosTAZ() { return lstMovimientosTAZ; }
}
