package ObmeVia.cardpayments;

import ObmeVia.annotations.SerializationFlags;
import ObmeVia.annotations.SerializedName;
import ObmeVia.base.BaseRequest;

public class CardRequest extends BaseRequest {

    @SerializedName("operacion")
    @SerializationFlags
    private String operation;

    @SerializedName("tarjetaDet")
    @SerializationFlags
    private CardDetail cardDetail = new CardDetail();

    public CardRequest setOperation(String operation) {
        this.operation = operation;
        return this;
    }

    public CardRequest setCardDetail(CardDetail cardDetail) {
        this.cardDetail = cardDetail;
        return this;
    }
}
