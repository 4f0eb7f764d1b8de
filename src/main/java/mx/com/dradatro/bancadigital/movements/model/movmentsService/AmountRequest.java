/*
 * Request body carrying one Double under "monto". setAmount stores it and returns this for
 * chaining, and an amount never set stays null.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class AmountRequest extends BaseRequest<AmountRequest> {
    @SerializedName("monto")
    @Expose
    private Double amount;

    public AmountRequest setAmount(Double amount) {
        this.amount = amount;
        return this;
    }
}
