/*
 * Request body that adds the clienteAlnova key to what BaseRequest, parameterized with this class,
 * serializes.
 */
package ObmeVia.payroll10;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class PayrollRequest extends BaseRequest<PayrollRequest> {
    @Expose
    @SerializedName("clienteAlnova")
    private String alnovaClient;
}
