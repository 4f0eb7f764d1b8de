package ObmeVia.payments;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseRequest;

/**
 * Carries only the "clienteUnico" value on top of the BaseRequest fields.
 */
public class UniqueClientRequest extends BaseRequest {

    @SerializedName("clienteUnico")
    @SerializationFlags
    private String uniqueClient;

    public UniqueClientRequest setUniqueClient(String uniqueClient) {
        this.uniqueClient = uniqueClient;
        return this;
    }
}
