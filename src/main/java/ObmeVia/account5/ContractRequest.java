package ObmeVia.account5;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Request carrying only a contract identifier; the setter returns this for chaining.
 */
public class ContractRequest extends BaseRequest {

    @SerializedName("contrato")
    @SerializationFlags
    private String contrato;

    public ContractRequest setContrato(String contrato) {
        this.contrato = contrato;
        return this;
    }
}
