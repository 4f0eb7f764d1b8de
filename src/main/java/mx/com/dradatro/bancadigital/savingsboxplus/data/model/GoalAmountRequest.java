/*
 * Request body with a goal amount and a per-period amount as text, plus an integer option, filled
 * through chainable setters.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class GoalAmountRequest extends BaseRequest<GoalAmountRequest> {

    @Expose
    @SerializedName("montoMeta")
    private String montoMeta;
    @Expose
    @SerializedName("montoPeriodo")
    private String montoPeriodo;
    /**
     * Primitive int, so it is always written and goes out as 0 when setOpcion is never called,
     * whereas the string fields stay null.
     */
    @Expose
    @SerializedName("opcion")
    private int opcion;


    public GoalAmountRequest setMontoMeta(String montoMeta) {
        this.montoMeta = montoMeta;
        return this;
    }

    public GoalAmountRequest setMontoPeriodo(String montoPeriodo) {
        this.montoPeriodo = montoPeriodo;
        return this;
    }

    public GoalAmountRequest setOpcion(int opcion) {
        this.opcion = opcion;
        return this;
    }
}
