package ObmeVia.payroll10;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * Status response for a payroll operation; only the untyped estatus value is exposed.
 */
public class PayrollStatusResponse extends BaseResponse {
    @SerializationFlags
    @SerializedName("mensajeAlnova")
    private String alnovaMessage;
    @SerializationFlags
    @SerializedName("numeroCuenta")
    private Object accountNumber;
    @SerializationFlags
    @SerializedName("estatus")
    private Object status;
    @SerializationFlags
    @SerializedName("cuentaOrigen")
    private Object originAccount;
    /**
     * Primitive int, so an absent plazoPortabilidad reads as 0 and cannot be told apart from a
     * real zero term.
     */
    @SerializationFlags
    @SerializedName("plazoPortabilidad")
    private int portabilityTerm;

    public Object getStatus() {
        return status;
    }
}
