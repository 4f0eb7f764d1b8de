/*
 * Unwraps the account limits that the JSON nests under "consultaN2".
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsultaWrapper {
    @SerializedName("consultaN2")
    @Expose
    private AccountLimits consultation;

    public AccountLimits getConsultation() {
        return consultation;
    }
}
