/*
 * Payroll status response. Its Object fields take whatever JSON type arrives, portabilityTerm
 * stays 0 when plazoPortabilidad is missing, and getStatus returns the raw value for the caller to
 * inspect.
 */
package ObmeVia.payroll10;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class PayrollStatusResponse extends BaseResponse {
    @Expose
    @SerializedName("mensajeAlnova")
    private String alnovaMessage;
    @Expose
    @SerializedName("numeroCuenta")
    private Object accountNumber;
    @Expose
    @SerializedName("estatus")
    private Object status;
    @Expose
    @SerializedName("cuentaOrigen")
    private Object originAccount;
    @Expose
    @SerializedName("plazoPortabilidad")
    private int portabilityTerm;

    public Object getStatus() {
        return status;
    }
}
