/*
 * Request body that extends BaseRequest with an operation string and a nested CardDetail, under
 * the keys operacion and tarjetaDet. The setters return this so calls chain, and cardDetail starts
 * as an empty CardDetail.
 */
package ObmeVia.cardpayments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.advisor2.BaseRequest;

public class CardRequest extends BaseRequest {

    @SerializedName("operacion")
    @Expose
    private String operation;

    @SerializedName("tarjetaDet")
    @Expose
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
