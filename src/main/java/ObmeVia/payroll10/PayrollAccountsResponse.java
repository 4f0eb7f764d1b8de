/*
 * Adds the lstCuentasNomina list to BaseResponse; the list stays null when the key is absent, so
 * check before iterating.
 */
package ObmeVia.payroll10;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

import java.util.List;

public class PayrollAccountsResponse extends BaseResponse {
    @Expose
    @SerializedName("lstCuentasNomina")
    private List<PayrollAccount> payrollAccounts = null;

    public List<PayrollAccount> getPayrollAccounts() {
        return payrollAccounts;
    }
}
