package ObmeVia.payroll10;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

import java.util.List;

/**
 * Payroll accounts list is null, not empty, when lstCuentasNomina is missing from the response.
 */
public class PayrollAccountsResponse extends BaseResponse {
    @SerializationFlags
    @SerializedName("lstCuentasNomina")
    private List<PayrollAccount> payrollAccounts = null;

    public List<PayrollAccount> getPayrollAccounts() {
        return payrollAccounts;
    }
}
