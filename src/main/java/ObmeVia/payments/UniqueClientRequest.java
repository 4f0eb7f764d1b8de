/*
 * Request body extending the advisor2 BaseRequest with one value under JSON key "clienteUnico",
 * set through a setter that returns this for chaining.
 */
package ObmeVia.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.advisor2.BaseRequest;

public class UniqueClientRequest extends BaseRequest<UniqueClientRequest> {

    @SerializedName("clienteUnico")
    @Expose
    private String uniqueClient;

    public UniqueClientRequest setUniqueClient(String uniqueClient) {
        this.uniqueClient = uniqueClient;
        return this;
    }
}
