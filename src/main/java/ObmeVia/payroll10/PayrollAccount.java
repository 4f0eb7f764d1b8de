/*
 * Gson model of one payroll account from the lstCuentasNomina list. Of its five serialized fields,
 * only clabeAccount is readable through a getter.
 */
package ObmeVia.payroll10;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayrollAccount {
    @Expose
    @SerializedName("centro")
    private String center;
    @Expose
    @SerializedName("numeroCuenta")
    private String accountNumber;
    @Expose
    @SerializedName("entidad")
    private String entity;
    @Expose
    @SerializedName("campoLibre1")
    private String freeField1;
    @Expose
    @SerializedName("cuentaClabe")
    private String clabeAccount;

    public String getClabeAccount() {
        return clabeAccount;
    }
}
