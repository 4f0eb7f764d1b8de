package ObmeVia.payroll10;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Base request carrying only the clienteAlnova identifier; it has no setter.
 */
public class PayrollRequest extends BaseRequest {
    @SerializationFlags
    @SerializedName("clienteAlnova")
    private String alnovaClient;
}
