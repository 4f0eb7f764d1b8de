/*
 * Request body that adds one value under JSON key "tarjetaAzteca" to the advisor2 BaseRequest
 * fields, set through a setter that returns this for chaining.
 */
package ObmeVia.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.advisor2.BaseRequest;

public class AztecaCardRequest extends BaseRequest<AztecaCardRequest> {

    @SerializedName("tarjetaAzteca")
    @Expose
    private String aztecaCard;

    public AztecaCardRequest setAztecaCard(String aztecaCard) {
        this.aztecaCard = aztecaCard;
        return this;
    }
}
