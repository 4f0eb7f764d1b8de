/*
 * Gson model of one consolidated receipt: a head record in concentrado plus the dependent entries
 * listed under concentradoDependiente.
 */
package ObmeVia.payroll8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConsolidatedReceipt {
    @SerializedName("concentrado") @Expose private PayrollRecord concentrado;
    @SerializedName("concentradoDependiente") @Expose private List<PayrollEntry> concentradoDependiente;

    @SerializedName("reciboConcentrado") @Expose private Boolean reciboConcentrado;

    public PayrollRecord getConcentrado() {
        return concentrado;
    }

    /**
     * Returns the deserialized list as it is, which stays null when the JSON has no such key.
     */
    public List<PayrollEntry> getConcentradoDependiente() {
        return concentradoDependiente;
    }
}
