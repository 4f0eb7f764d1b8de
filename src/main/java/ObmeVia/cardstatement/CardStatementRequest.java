package ObmeVia.cardstatement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Asks for the QR code of a card (the card's data as a scannable code); the reply is a
 * QrCodeResponse. Token code and application come from BaseRequest.
 */
public class CardStatementRequest extends BaseRequest<CardStatementRequest> {

    @SerializedName("numeroTarjeta")
    @Expose
    private String cardNumber;

    public CardStatementRequest setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
