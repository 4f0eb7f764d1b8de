package ObmeVia.cardapplication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Request body for applying a card: the card number, sent under "numtarj" like the other card
 * requests.
 */
public class CardApplicationRequest extends BaseRequest<CardApplicationRequest> {

    @Expose
    @SerializedName("numtarj")
    private String cardNumber;

    public String getCardNumber() {
        return cardNumber;
    }

    public CardApplicationRequest setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }
}
