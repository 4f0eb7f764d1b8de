/*
 * A request body holding only the value sent under "contrato" plus whatever BaseRequest adds, set
 * through a setter that returns the same instance for chaining.
 */
package ObmeVia.account5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class ContractRequest extends BaseRequest<ContractRequest> {

    @SerializedName("contrato")
    @Expose
    private String contrato;

    public ContractRequest setContrato(String contrato) {
        this.contrato = contrato;
        return this;
    }
}
