package mx.com.dradatro.bancadigital.savingsboxplus.data.model;

import ObmeVia.json.Expose;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * Carries only montoPeriodo beyond what BaseResponse holds.
 */
public class GuardarProspectoCajaAhorroResponse extends BaseResponse {

    @Expose
    @SerializedName("montoPeriodo")
    private String montoPeriodo;

    public String getMontoPeriodo() {
        return montoPeriodo;
    }
}
