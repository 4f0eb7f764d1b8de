package ObmeVia.payroll10;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Payroll account record; only the CLABE account is read by callers, the other fields are kept for
 * deserialization.
 */
public class PayrollAccount {
    @SerializationFlags
    @SerializedName("centro")
    private String center;
    @SerializationFlags
    @SerializedName("numeroCuenta")
    private String accountNumber;
    @SerializationFlags
    @SerializedName("entidad")
    private String entity;
    @SerializationFlags
    @SerializedName("campoLibre1")
    private String freeField1;
    @SerializationFlags
    @SerializedName("cuentaClabe")
    private String clabeAccount;

    public String getClabeAccount() {
        return clabeAccount;
    }
}
