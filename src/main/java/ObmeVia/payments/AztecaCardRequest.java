package ObmeVia.payments;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseRequest;

/**
 * Sends the card under the JSON key "tarjetaAzteca".
 */
public class AztecaCardRequest extends BaseRequest {

    @SerializedName("tarjetaAzteca")
    @SerializationFlags
    private String aztecaCard;

    public AztecaCardRequest setAztecaCard(String aztecaCard) {
        this.aztecaCard = aztecaCard;
        return this;
    }
}
